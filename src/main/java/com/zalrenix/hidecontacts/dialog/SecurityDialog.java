/*
 * Builds a title-less dialog with three buttons that are exposed as public fields for the caller
 * to wire. No click handling is set here. The dialog starts non-cancelable, and setCancelable can
 * change that before or after show().
 */
package com.zalrenix.hidecontacts.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.zalrenix.hiddencontact.R;

public class SecurityDialog {
    public Dialog dialog;
    public  Button patternButton;public Button pinButton;public Button calculatorButton;

    public SecurityDialog(Context context, Activity activity){
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_dialog_seguridad);

        patternButton = dialog.findViewById(R.id.Patrong_dialog);
        pinButton = dialog.findViewById(R.id.Pin_dialog);
        calculatorButton = dialog.findViewById(R.id.Calculadora_dialog);

    }

    /**
     * With true, back presses can close the dialog, and with false only the caller's button
     * actions can.
     */
    public void setCancelable(boolean value){
        if(value)  dialog.setCancelable(true);
        else dialog.setCancelable(false);
    }

    public void show(){
        dialog.show();
    }
}
