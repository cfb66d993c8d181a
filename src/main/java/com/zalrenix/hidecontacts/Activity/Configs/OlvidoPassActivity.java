/*
 * Runs sendCode on every open, so each visit replaces the stored recovery code, then waits for
 * Verificar to compare what the user types. A matching code unlocks the same way a recognised
 * finger does in FingerprintHelper.
 */
package com.zalrenix.hidecontacts.Activity.Configs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.Servicios.ServicioAlarma;
import com.zalrenix.hidecontacts.util.ContactDeleter;
import com.zalrenix.hidecontacts.util.Prefs;

import java.security.SecureRandom;

/**
 * Forgotten password: a new code, kept under "PinRecuperacion", goes to the recovery e-mail
 * through the phone's mail app; typing that code opens MainActivity authorized.
 */
public class OlvidoPassActivity extends AppCompatActivity {

    EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olvido_pass);
        codeInput = findViewById(R.id.editCodigo);
        sendCode();
    }

    public void sendCode() {
        String email = Prefs.get(this, "gmail", "", Prefs.prefsName);
        // Without a stored address an error is shown and no new code is saved.
        if (email.equals("")) {
            ContactDeleter.showError(this, getString(R.string.SinCorreo), R.drawable.ic_error_24dp, this);
            return;
        }
        // nextInt(900000) gives 0 to 899999, so the code runs from 100000 to 999999 and always has
        // six digits; 42 gives "100042".
        String code = "" + (100000 + new SecureRandom().nextInt(900000));
        // Saved before the mail app opens, so the code is kept even if no app can take the intent.
        Prefs.put(this, "PinRecuperacion", code, Prefs.prefsName);
        // A mailto URI with ACTION_SENDTO lets only e-mail apps answer.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.CodigoRecuperacion));
        mail.putExtra(Intent.EXTRA_TEXT, getString(R.string.CodigoRecuperacion) + ": " + code);
        try {
            startActivity(mail);
        } catch (Exception e) {
            ContactDeleter.showError(this, getString(R.string.SinAppCorreo), R.drawable.ic_error_24dp, this);
        }
    }

    public void Verificar(View view) {
        String code = Prefs.get(this, "PinRecuperacion", "", Prefs.prefsName);
        // The empty check stops an empty field from matching when no code was ever stored. The
        // typed text is trimmed, so " 123456 " matches "123456".
        if (!code.equals("") && code.equals(codeInput.getText().toString().trim())) {
            Prefs.setRealMode(getApplicationContext(), "S");
            stopService(new Intent(getApplicationContext(), ServicioAlarma.class));
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
            Intent main = new Intent(getApplicationContext(), MainActivity.class);
            main.putExtra("Autorizado", "S");
            startActivity(main);
            finish();
        } else {
            ContactDeleter.showError(this, getString(R.string.CodigoIncorrecto), R.drawable.ic_error_24dp, this);
        }
    }
}
