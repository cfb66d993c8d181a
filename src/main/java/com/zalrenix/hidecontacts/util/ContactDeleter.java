/*
 * Static helpers with no shared state. init asks for the contacts permissions, restoreContact
 * turns a ContactInfo back into a phone contact through one ContentProvider batch, and showError
 * shows a notice. getHiddenDir gives the absolute path of the app's private files directory.
 */
package com.zalrenix.hidecontacts.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalrenix.hidecontacts.dialog.NoticeDialog;
import com.zalrenix.hidecontacts.model.ContactInfo;

import java.util.ArrayList;

/**
 * The app's dealings with the phone's contacts: the permission request, putting a hidden contact
 * back, and the error notice.
 */
public class ContactDeleter {

    /** Asks for the contacts permissions; MainActivity answers request code 0. */
    public static void init(Context context, Activity activity) {
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        for (String permission : permissions) {
            // One missing permission is enough to request both together. The return ends the loop,
            // so each call sends the request at most once.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
                return;
            }
        }
    }

    public static String getHiddenDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** Writes the contact into the phone's contacts as a new raw contact; true if that worked. */
    public static boolean restoreContact(ContactInfo contact, Context context) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Operation 0 creates the raw contact with a null account type and name, and every later
        // row refers back to its result.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // The back reference to index 0 fills RAW_CONTACT_ID with the id that operation 0
        // produces, because that id is not known until the batch runs.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getName())
                .build());
        for (String number : new String[]{contact.getPhone(), contact.getExtra1(), contact.getExtra2()}) {
            // Empty values and the literal text "null" are skipped. For example, phone "111",
            // extra1 "" and extra2 null give three operations: the raw contact, the name and one
            // number.
            if (number == null || number.equals("") || number.equals("null")) continue;
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }
        try {
            // The whole list goes in one applyBatch call; any exception it throws makes the method
            // return false.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void showError(Context context, String message, int drawable, Activity activity) {
        final NoticeDialog noticeDialog = new NoticeDialog(drawable, context, activity, message);
        noticeDialog.setButtonVisible(false);
        // The confirm button only dismisses the notice; nothing else happens when it is pressed.
        noticeDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }
}
