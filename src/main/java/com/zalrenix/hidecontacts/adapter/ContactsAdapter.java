/*
 * Shows contact rows in a RecyclerView and lets a search text narrow them. filter() rebuilds the
 * displayed list from the full list, and binding reads only the displayed list. Each row gets a
 * hide/restore button handled by HideButtonListener. A tap on a row opens one of two detail
 * screens, depending on whether the contact is hidden. HideButtonListener changes contactList,
 * fullList and the database through this adapter's package-visible fields.
 */
package com.zalrenix.hidecontacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.DetalleContacOcultoActivity;
import com.zalrenix.hidecontacts.Activity.DetalleContactActivity;
import com.zalrenix.hidecontacts.database.HiddenContactsDao;
import com.zalrenix.hidecontacts.model.ContactInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * contactList is what gets displayed and may be filtered; fullList is the unfiltered source that
 * filter() reads from.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {

    public ArrayList<ContactInfo> contactList;
    public ArrayList<ContactInfo> fullList;

    public class ContactViewHolder extends RecyclerView.ViewHolder  {

        TextView nombre;
        ImageView imagen;
        TextView numero;
        ImageView hideButton;

        public ContactViewHolder(final View view) {
            super(view);
            nombre= view.findViewById(R.id.name);
            imagen= view.findViewById(R.id.image);
            numero=view.findViewById(R.id.numero);
            hideButton = view.findViewById(R.id.bOcultar);
        }
    }

    /**
     * ctx, mActivity and database are read directly by HideButtonListener to reach resources, show
     * dialogs and ads, and change the hidden-contacts table.
     */
    Context ctx;
    Activity mActivity;
    HiddenContactsDao database;

    public ContactsAdapter(Context context, ArrayList<ContactInfo> contactList, Activity activity) {
        ctx = context;
        this.contactList = contactList;
        // Both fields start as the same ArrayList object and only diverge after filter() assigns a
        // new list to contactList, so any removal made before that shows in both.
        this.fullList = contactList;
        mActivity=activity;
        database = new HiddenContactsDao(context);
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    public void filter(String charText) {
        try {
            ArrayList<ContactInfo> filteredList = new ArrayList<>();
            // An empty query makes the displayed list the full list object itself again, not a
            // copy.
            if (charText.length() == 0) {
                filteredList = fullList;
            } else {

                // index counts positions in fullList, so each match remembers where it sits in the
                // full list.
                Integer index = -1;

                for (ContactInfo contacto :

                        fullList) {
                    index++;
                    // The match is case-insensitive on the name, or on the phone with '+' and '-'
                    // stripped from both sides. For example, the query "600-1" becomes "6001" and
                    // matches the phone "+34-600-123", which becomes "34600123".
                    if (contacto.getName().toLowerCase().contains(charText.toLowerCase()) || contacto.getPhone().toLowerCase().replaceAll("[+]", "").replaceAll("[-]", "")
                            .contains(charText.replaceAll("[+]", "").replaceAll("[-]", "").toLowerCase())) {
                        //guardo la posicion del contacto en la lista completa
                        contacto.setPosition(index);

                        filteredList.add(contacto);
                    }
                }

            }

            // If an exception is thrown before this point, for example from a null name,
            // contactList keeps its previous value.
            contactList = filteredList;
            // A full refresh is used because filtering can shift every position.
            notifyDataSetChanged();
        } catch (Exception e){

        }
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, final int i) {
        //region hide button
        contactViewHolder.hideButton.setOnClickListener(new HideButtonListener(ContactsAdapter.this,i));
        //endregion
        if (contactList.get(i).isHidden())
            Glide.with(ctx).load(R.drawable.showws).centerCrop().into(contactViewHolder.hideButton);
        else
            Glide.with(ctx).load(R.drawable.inshow).centerCrop().into(contactViewHolder.hideButton);
        contactViewHolder.nombre.setText(contactList.get(i).getName());
        // The previous image is cleared first so a recycled row does not briefly show another
        // contact's picture.
        contactViewHolder.imagen.setImageResource(0);
        // The number line is set only when the name is not just the number itself, and cleared
        // otherwise so that a recycled row drops its previous text.
        if(!contactList.get(i).getName().replaceAll("[^a-zA-Z0-9]", "") .equals(contactList.get(i).getPhone().replaceAll("[^a-zA-Z0-9]", "") ))
            contactViewHolder.numero.setText(PhoneNumberUtils.formatNumber(contactList.get(i).getPhone().replaceAll("[+]", "")));
        else
            contactViewHolder.numero.setText("");


        // When a photo URI is present, Glide loads it circle-cropped and uses an error drawable on
        // failure. If the Glide call throws, setImageURI is tried instead.
        if (contactList.get(i).getImage() != null && !contactList.get(i).getImage().equals("")){

            try {
                Glide.with(ctx)
                        .load(Uri.parse(contactList.get(i).getImage()))
                        .centerCrop().error(R.drawable.ic_error_24dp).apply(RequestOptions.circleCropTransform())
                        .into(contactViewHolder.imagen);
            }
            catch(Exception ex) {

                contactViewHolder.imagen.setImageURI(Uri.parse(contactList.get(i).getImage()));
            }

        } else {

            try {
                // Without a photo, the placeholder shown depends on whether the contact is hidden.
                if (!contactList.get(i).isHidden()) {
                    Glide.with(ctx).load(R.drawable.conticonde).centerCrop().error(R.drawable.conticonde).apply(RequestOptions.circleCropTransform()).into(contactViewHolder.imagen);

                } else {
                    Glide.with(ctx).load(R.drawable.unfsblui).centerCrop().error(R.drawable.unfsblui).apply(RequestOptions.circleCropTransform()).into(contactViewHolder.imagen);

                }
            } catch (Exception ex) {
                contactViewHolder.imagen.setImageURI(Uri.parse(contactList.get(i).getImage()));
            }
        }




        //region intent
        contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click reads contactList at the captured index when the tap happens, so it
                // acts on whatever item sits at that index at that moment.
                if (contactList.get(i).isHidden()) {
                    Intent DetalleContacOcultoActivity = new Intent(ctx, DetalleContacOcultoActivity.class);
                    DetalleContacOcultoActivity.putExtra("contacto", contactList.get(i));
                    // The row index is sent as a String under "scrolPosicion", not as an int
                    // extra.
                    DetalleContacOcultoActivity.putExtra("scrolPosicion", Integer.toString(i));
                    ctx.startActivity(DetalleContacOcultoActivity);
                }else {
                    Intent DetalleContactActivity = new Intent(ctx, DetalleContactActivity.class);
                    DetalleContactActivity.putExtra("contacto", contactList.get(i));
                    DetalleContactActivity.putExtra("scrolPosicion", Integer.toString(i));
                    ctx.startActivity(DetalleContactActivity);
                }
            }
        });
        //endregion

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rowlayout, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    /**
     * Removes only the first entry whose id matches, through the iterator so the list can be
     * changed while walking it. HideButtonListener uses it below API level N, where removeIf is
     * unavailable.
     */
    public void removeContactById(int id, ArrayList<ContactInfo> list ){
        Iterator<ContactInfo> it = list.iterator();

        while (it.hasNext()){
            ContactInfo contact= it.next();
            if(contact.getId() == id ){
                it.remove();
                break;
            }
        }

    }
}
