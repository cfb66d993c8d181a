/*
 * Ties each setting view to a string in the Prefs file: the two switches store "S" or "N" on every
 * toggle, and the attempts field stores its number on every valid edit. The password buttons
 * choose the setup screen from the stored lock type and pass extras saying to change the code, to
 * come back here, and whether to set the decoy. The e-mail button does the same for the recovery
 * screen. Leaving by back or by the up arrow reopens MainActivity authorized.
 */
package com.zalrenix.hidecontacts.Activity.Configs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityConfigPatron;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityConfigPin;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityCorreoRecuperacio;
import com.zalrenix.hidecontacts.Calculadora;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.util.Prefs;

/**
 * The settings the lock screens read (intruder alert, failures allowed, fingerprint unlock), and
 * the way to the setup screens for the password, the decoy password and the recovery e-mail.
 */
public class ConfigActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindSwitch(findViewById(R.id.switchAlerta), "AlertaIntruso");
        bindSwitch(findViewById(R.id.switchHuella), "DesbloqueoHuella");
        EditText attemptsInput = findViewById(R.id.editIntentos);
        // Shows the stored count, or "2" when none has been saved yet.
        attemptsInput.setText(Prefs.get(this, "IntentoFallidoPermitido", "2", Prefs.prefsName));
        attemptsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a whole number is stored, as the lock screens parse it.
                try {
                    // Parsing normalises the text, so "03" is stored as "3". An empty field,
                    // letters or a number beyond int range throw, and the previous value stays.
                    Prefs.put(getApplicationContext(), "IntentoFallidoPermitido", "" + Integer.parseInt(s.toString()), Prefs.prefsName);
                } catch (NumberFormatException ignored) {
                }
            }
        });
    }

    private void bindSwitch(Switch optionSwitch, final String key) {
        // A key that was never written reads as "N", so the switch starts off.
        optionSwitch.setChecked(Prefs.get(this, key, "N", Prefs.prefsName).equals("S"));
        optionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                Prefs.put(getApplicationContext(), key, checked ? "S" : "N", Prefs.prefsName);
            }
        });
    }

    public void CambiarPassword(View view) {
        openLockSetup("N");
    }

    public void PasswordFalso(View view) {
        openLockSetup("S");
    }

    /** Opens the setup screen of the current lock type; fake "S" sets the decoy password. */
    private void openLockSetup(String fake) {
        // "Patron" opens the pattern setup and "CAL" the calculator; "Pin", "N" or any other value
        // falls through to the PIN setup.
        String type = Prefs.get(this, Prefs.modeKey, "N", Prefs.prefsName);
        Class<?> setup = type.equals("Patron") ? ActivityConfigPatron.class
                : type.equals("CAL") ? Calculadora.class : ActivityConfigPin.class;
        Intent intent = new Intent(getApplicationContext(), setup);
        intent.putExtra("CambiarPass", "S");
        // Calculadora checks this extra only for presence, and then returns to ConfigActivity
        // instead of going to the recovery e-mail screen.
        intent.putExtra("DesdeConfig", "S");
        intent.putExtra("Falso", fake);
        startActivity(intent);
    }

    public void CambiarCorreo(View view) {
        Intent intent = new Intent(getApplicationContext(), ActivityCorreoRecuperacio.class);
        intent.putExtra("DesdeConfig", "S");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Back leads to MainActivity marked authorized and this screen finishes, rather than
        // popping back to whatever screen opened it.
        intent.putExtra("Autorizado", "S");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
