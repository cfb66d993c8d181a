/*
 * Shows the hidden contacts in a vertical list. onCreateView inflates the layout, binds the list,
 * progress bar and empty-state text, then calls loadContacts. loadContacts reads contacts through
 * ContactsRepository from the directory ContactDeleter.getHiddenDir returns, wraps them in a
 * ContactsAdapter and shows the empty text when there are none. It can also jump to a position
 * handed over through MainActivity's static invisibleScrollPosition. The adapter is public so
 * outside code can filter it and then call updateEmptyView.
 */
package com.zalrenix.hidecontacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.adapter.ContactsAdapter;
import com.zalrenix.hidecontacts.adapter.ContactsRepository;
import com.zalrenix.hidecontacts.model.ContactInfo;
import com.zalrenix.hidecontacts.util.ContactDeleter;

import java.util.ArrayList;

public class HiddenImagesFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    private TextView emptyView;
    public ContactsAdapter adapter;

    /**
     * Needs the views bound by onCreateView first. Each call builds a new list and a new adapter,
     * replacing the one a caller may have filtered, and installs a new layout manager.
     */
    public void loadContacts() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
         ContactsRepository repo = new ContactsRepository();
        String fpath = ContactDeleter.getHiddenDir(getContext());

        ArrayList<ContactInfo> contacts = new ArrayList<>();
         // The repository fills the passed-in list in place rather than returning one, and that
         // same list becomes the adapter's data.
         repo.loadHiddenContacts(fpath, contacts, getContext());

        // Replaces the horizontal manager set in onCreateView with a vertical one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new ContactsAdapter(getContext(),
                contacts, getActivity());
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.INVISIBLE);
        // The empty text is visible only when the loaded list has no items.
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }


        // The position arrives as a string, for example "5" scrolls so item 5 is in view. A value
        // that is not a whole number makes parseInt throw, and when called from onCreateView that
        // exception is swallowed by its catch.
        if (MainActivity.invisibleScrollPosition != null) {
            recyclerView.scrollToPosition(Integer.parseInt(MainActivity.invisibleScrollPosition));
        }
    }

    /**
     * Re-checks only the empty state, for use after the adapter's contents change without a
     * reload, such as after a search filter. It needs loadContacts to have created the adapter.
     */
    public void updateEmptyView() {
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public HiddenImagesFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image_invisible, container, false);
        // Any failure while binding or loading is swallowed, so the fragment still returns its
        // view.
        try {


            emptyView = view.findViewById(R.id.sms_lista_vacia);
            recyclerView = view.findViewById(R.id.recyclerView);
            progressBar = view.findViewById(R.id.PrgressbarImage);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));


            loadContacts();
        } catch (Exception e) {

        }
        // Sits outside the try so the spinner is hidden even when loading fails, as long as the
        // bar was found.
        progressBar.setVisibility(View.INVISIBLE);
        return view;
    }


}
