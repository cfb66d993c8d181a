/*
 * Wraps a title-less, non-cancelable Dialog that shows an icon and a message. Its cancel button
 * closes the dialog, and the caller attaches the confirm button's action. The caller must set that
 * listener before show(), as HideButtonListener does.
 */
package com.zalrenix.hidecontacts.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenix.hiddencontact.R;

public class NoticeDialog {
    public Dialog dialog;
    public Button cancelButton;
    public Button confirmButton;

    public NoticeDialog(int resourceDrawableId, Context context, Activity activity, String message){
        // The dialog is built on the activity, while context is used only to load the icon
        // resource.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close it, so only the buttons end it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_aviso);
        TextView messageTxt = dialog.findViewById(R.id.text_dialog);
        messageTxt.setText(message);

        ImageView icono= dialog.findViewById(R.id.imageView2);
        icono.setImageDrawable(context.getResources().getDrawable(resourceDrawableId));

        // No listener is set on the confirm button here, so it does nothing until the caller adds
        // one.
        confirmButton = dialog.findViewById(R.id.btn_dialog);

        cancelButton = dialog.findViewById(R.id.cancel_dialog);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also dismisses the dialog and would notify any cancel listener.
                dialog.cancel();
            }
        });
    }

    /**
     * INVISIBLE hides the cancel button but keeps its space in the layout, so the confirm button
     * does not move.
     */
    public void setButtonVisible(boolean value){
        if(value) cancelButton.setVisibility(View.VISIBLE);
        else  cancelButton.setVisibility(View.INVISIBLE);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }
}
