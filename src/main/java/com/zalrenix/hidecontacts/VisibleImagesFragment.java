/*
 * Shows the contacts read from the device in a vertical list. onCreateView binds the list,
 * progress bar and empty-state text and calls loadContacts. loadContacts asks ContactsRepository
 * for the device contacts, passing the external storage root path, wraps them in a ContactsAdapter
 * and shows the empty text when none come back. A scroll position handed over through
 * MainActivity's static visibleScrollPosition is applied after loading. updateEmptyView lets
 * outside code re-check the empty state after changing the public adapter, such as after a search.
 */
package com.zalrenix.hidecontacts;

import android.os.Bundle;
import android.os.Environment;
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

import java.util.ArrayList;

public class VisibleImagesFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    public ContactsAdapter adapter;
    private TextView emptyView;

    /**
     * Needs the views bound by onCreateView first. Each call builds a new adapter from a freshly
     * loaded list, replacing any adapter a caller had filtered, and installs a new layout manager.
     */
    public void loadContacts() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        ContactsRepository repo = new ContactsRepository();

        // The repository receives the external storage root as an absolute path string and returns
        // a new list instead of filling one passed in.
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        ArrayList<ContactInfo> contacts = repo.loadDeviceContacts(basePath, getContext());

        // Replaces the horizontal manager set in onCreateView with a vertical one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new ContactsAdapter(getContext(),
                contacts, getActivity());
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.INVISIBLE);
        // The empty text is visible only when no contacts were loaded.
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }


        // The position is a string from the launching intent, for example "3" scrolls so item 3 is
        // in view. A non-numeric value makes parseInt throw, and when called from onCreateView
        // that exception is swallowed by its catch.
        if (MainActivity.visibleScrollPosition != null) {
            recyclerView.scrollToPosition(Integer.parseInt(MainActivity.visibleScrollPosition));
        }
    }

    /**
     * Re-checks only the empty state without reloading, for use after the adapter's items change,
     * such as after a search filter. It needs loadContacts to have created the adapter.
     */
    public void updateEmptyView() {
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public VisibleImagesFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_image_visible, container, false);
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
        // Sits outside the try so the spinner is hidden even when loading fails, provided the bar
        // was found.
        progressBar.setVisibility(View.INVISIBLE);
        return view;
    }


}
