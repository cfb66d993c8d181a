package com.zalrenix.hidecontacts;

import android.content.Intent;
import android.widget.Toast;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.Configs.ConfigActivity;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityCalculadoraBloqueo;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityCorreoRecuperacio;
import com.zalrenix.hidecontacts.util.Prefs;

/**
 * Calculator lock setup: the calculation the user finishes with = becomes the code that
 * ActivityCalculadoraBloqueo compares, or the decoy code as ActivityConfigPin would save a decoy
 * PIN.
 */
public class Calculadora extends ActivityCalculadoraBloqueo {

    @Override
    public void checkResult(String code) {
        // The real code is set only in the real profile when no decoy was asked for. Everything
        // else, including any setup made in the decoy profile, sets the decoy code.
        if (Prefs.isRealMode(this) && !"S".equals(getIntent().getStringExtra("Falso"))) {
            Prefs.put(getApplicationContext(), Prefs.KEY_PASSWORD, code, Prefs.prefsName);
            // Only the real code switches the lock type to calculator.
            Prefs.put(getApplicationContext(), Prefs.modeKey, "CAL", Prefs.prefsName);
        } else {
            Prefs.put(getApplicationContext(), Prefs.KEY_FAKE_PASSWORD, code, Prefs.prefsName);
            Prefs.put(this, "ModoFalsoActivo", "S", Prefs.prefsName);
        }
        Toast.makeText(getApplicationContext(), getString(R.string.ContrasenaRegistrada), Toast.LENGTH_SHORT).show();
        // With DesdeConfig present, setup returns to the settings; otherwise it goes on to the
        // recovery e-mail.
        if (getIntent().getStringExtra("DesdeConfig") != null) {
            startActivity(new Intent(getApplicationContext(), ConfigActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), ActivityCorreoRecuperacio.class));
        }
        finish();
    }

    /** Setting the code up is no unlock, so no finger is listened for here. */
    @Override
    public void startFingerprint() {
    }
}
