/*
 * Handles the hide/restore button on each row. A click opens a NoticeDialog whose message depends
 * on whether the contact is hidden, and confirming it runs ActionDialogListener. A hidden contact
 * is restored through ContactDeleter and its database row deleted. A visible contact is copied
 * into the app database and deleted from the system contacts. In both cases the entry leaves the
 * adapter's displayed and full lists, the adapter refreshes and an interstitial ad is shown.
 * Exceptions on the confirm path are swallowed.
 */
package com.zalrenix.hidecontacts.adapter;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.View;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.ADS.InterstitialAdManager;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.dialog.NoticeDialog;
import com.zalrenix.hidecontacts.model.ContactInfo;
import com.zalrenix.hidecontacts.util.ContactDeleter;

import java.util.function.Predicate;

class HideButtonListener implements View.OnClickListener {

    final ContactsAdapter adapter;
    /**
     * position is the bind-time index and is read again when the dialog is confirmed, so it
     * indexes contactList as it stands at that moment.
     */
    final int position;

    HideButtonListener(ContactsAdapter adpt,int posicion){
        adapter = adpt;
        position =  posicion;
    }

    class ActionDialogListener implements View.OnClickListener{
        final NoticeDialog dialog;
        ActionDialogListener(NoticeDialog dialog){
            this.dialog = dialog;
        }

        public boolean isSameId(int id, ContactInfo c){
            return  c.getId() == id;
        }

        @Override
        public void onClick(View v) {
            dialog.dialog.dismiss();
            // The flag is set before the try block, so it stays set even if the action below
            // fails.
            MainActivity.restoreScrollPending=true;
            try {


                if (adapter.contactList.get(position).isHidden()) {
                    // The database row and list entries are removed only when restoreContact
                    // returns true, but the ad below is shown either way.
                    if(ContactDeleter.restoreContact(adapter.contactList.get(position),adapter.ctx)){
                        //borro ese contacto de mi base de datos
                        adapter.database.deleteContact(adapter.contactList.get(position).getId());

                        // The id is read before removal because afterwards the entry at position
                        // is a different contact or none.
                        int idABorrar = adapter.contactList.get(position).getId();

                        adapter.contactList.remove(position);

                        // removeIf needs API level 24. It removes every entry with the id, while
                        // the fallback helper removes only the first.
                        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            adapter.fullList.removeIf(new Predicate<ContactInfo>() { //agrego esto para que lo filtre en la lista temporal q se pueda recuperar de nuevo su original...
                                @Override
                                public boolean test(ContactInfo contact) {
                                    return isSameId(idABorrar,contact);
                                }
                            });
                        } else {
                            adapter.removeContactById(idABorrar,adapter.fullList);
                        }

                        adapter.notifyDataSetChanged();



                    }
                    InterstitialAdManager.showInterstitialAd(adapter.mActivity);


                } else {

                    // The image is stored as an empty string, and the "" prefix turns null extras
                    // into the text "null".
                    adapter.database.insertContact(adapter.contactList.get(position).getName(), adapter.contactList.get(position).getPhone(), "",""+adapter.contactList.get(position).getExtra1(),""+adapter.contactList.get(position).getExtra2());

                    //region Capturo el metodo anterior para ocultar
                    ContentResolver cr = adapter.ctx.getContentResolver();
                    // The system contact is deleted only after the insert call, by appending the
                    // ContactInfo id to the Contacts URI. insertContact swallows its own failures,
                    // so this delete runs even if the insert failed.
                    cr.delete(
                            Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                                    "" + adapter.contactList.get(position).getId()), null, null);
                    //endregion

                    //region borro de mi lista mi item ahora oculto
                    int idABorrar = adapter.contactList.get(position).getId();

                    adapter.contactList.remove(position);
                    // fullList must also lose the entry, otherwise clearing the filter would bring
                    // the row back.
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        adapter.fullList.removeIf(new Predicate<ContactInfo>() { //agrego esto para que lo filtre en la lista temporal q se pueda recuperar de nuevo su original...
                            @Override
                            public boolean test(ContactInfo contact) {
                                return isSameId(idABorrar,contact);
                            }
                        });
                    } else {
                        adapter.removeContactById(idABorrar,adapter.fullList);
                    }

                    adapter.notifyDataSetChanged();
                    //endregion

                    InterstitialAdManager.showInterstitialAd(adapter.mActivity);
                }
            } catch (Exception e){
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The message depends on whether the contact is hidden: one string for hiding, another for
        // restoring.
        String message = adapter.ctx.getString(R.string.OcultarSelect);
        if(adapter.contactList.get(position).isHidden()) message = adapter.ctx.getString(R.string.RestaurarSelect);
        NoticeDialog dialog = new NoticeDialog(R.drawable.rest,adapter.ctx,adapter.mActivity,message);
        // The cancel button is made visible so the user can back out without acting.
        dialog.setButtonVisible(true);
        dialog.confirmButton.setOnClickListener(new ActionDialogListener(dialog));

        dialog.show();
    }
}
