/*
 * Builds a non-cancelable dialog with two text fields filled with the given name and number. The
 * caller reads nameEdit and numberEdit and attaches the confirm action, and the cancel button
 * closes the dialog.
 */
package com.zalrenix.hidecontacts.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.zalrenix.hiddencontact.R;

public  class UpdateContactDialog {
    public Dialog dialog;
    public Button cancelButton;
    public Button confirmButton;
    public EditText nameEdit;
    public EditText numberEdit;

    /**
     * contactId is accepted but never read here.
     */
    public UpdateContactDialog(Context context, Activity activity, String name, String number,int contactId){

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_contact);
        nameEdit = dialog.findViewById(R.id.editNombre);
        numberEdit = dialog.findViewById(R.id.edit_numero);
        // The fields start with the current values, so confirming without edits gives back the
        // same name and number.
        nameEdit.setText(name);
        numberEdit.setText(number);

        // The confirm button has no listener until the caller sets one.
        confirmButton = dialog.findViewById(R.id.btn_dialog);

        cancelButton = dialog.findViewById(R.id.cancel_dialog);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Lets the caller close the dialog after handling confirm, going through the same cancel path
     * as the cancel button.
     */
    public void cancel(){
        dialog.cancel();
    }

    public void show(){
        dialog.show();
    }



}
