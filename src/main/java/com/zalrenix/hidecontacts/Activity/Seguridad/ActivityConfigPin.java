/*
 * Lets the user choose a PIN on an on-screen keypad and confirm it by entering it a second time
 * before it is stored. The keypad listener copies the keypad's current digits into a text field,
 * and GuardarPin reads that field. The first press records the candidate PIN and the second press
 * compares against it. A confirmed PIN goes either to the real lock PIN slot or to the fake PIN
 * slot, depending on the profile and the "Falso" extra. The screen then opens the configuration
 * screen or the recovery e-mail screen.
 */
package com.zalrenix.hidecontacts.Activity.Seguridad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.Configs.ConfigActivity;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.util.Prefs;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;

public class ActivityConfigPin extends AppCompatActivity {

    PinLockView pinLockView;
    EditText pinInput;
    String savedPin;
    boolean realMode = true;

    /**
     * While this is true the user is on the first entry; once it is false, savedPin holds that
     * entry and the next GuardarPin press is the confirmation.
     */
    boolean settingNewPin; //If true, is setting a new Pin
    String fromConfig;
    /**
     * Holds the "Falso" intent extra, which onCreate sets to "N" when the extra is absent; the
     * value "S" sends the confirmed PIN to the fake slot.
     */
    String fakeModeFlag;

    /**
     * Each callback passes the keypad's whole current digit string, so pinInput always mirrors the
     * keypad and GuardarPin can read the PIN from the field alone.
     */
    private PinLockListener pinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String value) {
            pinInput.setText(value);
        }

        @Override
        public void onPinChange(int position, String value) {
            pinInput.setText(value);
        }

        @Override
        public void onEmpty() {
            pinInput.setText("");
        }

    };

    /**
     * Example: entering 1234 stores it as savedPin and clears the keypad; entering 1234 again
     * saves it and moves on; entering 1235 instead clears the keypad but keeps savedPin, so the
     * user stays on the confirmation step.
     */
    public void GuardarPin(View view) {
        if (settingNewPin) {
            // Because the keypad is capped at 10 digits in onCreate, an accepted PIN has 4 to 10
            // digits.
            if (pinInput.getText().toString().length() < 4) {
                Toast.makeText(getApplicationContext(), getString(R.string.ContrasenaCaracter), Toast.LENGTH_SHORT).show();
            } else {
                savedPin = pinInput.getText().toString();
                settingNewPin = false;
                pinLockView.resetPinLockView();
                pinInput.setText("");
                Toast.makeText(getApplicationContext(), getString(R.string.VuelvaInContrasena), Toast.LENGTH_SHORT).show();
            }
        } else {
            if(savedPin.equals(pinInput.getText().toString())) {

                // In the real profile and with the "Falso" extra not "S", the PIN is stored as the
                // real lock PIN with lock type "Pin"; otherwise it goes to the fake PIN slot via
                // saveFakePin.
                if (realMode && !fakeModeFlag.equals("S")) {

                    Prefs.put(getApplicationContext(), Prefs.pinKey, savedPin, Prefs.prefsName);
                    Prefs.put(getApplicationContext(), Prefs.modeKey, "Pin", Prefs.prefsName);

                } else {

                    saveFakePin(savedPin);

                }
                Toast.makeText(getApplicationContext(), getString(R.string.ContrasenaRegistrada), Toast.LENGTH_SHORT).show();

                // fromConfig is non-null only when the activity was started with the "DesdeConfig"
                // extra.
                if (fromConfig != null) {
                    startActivity(new Intent(getApplicationContext(), ConfigActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), ActivityCorreoRecuperacio.class));
                }

            }else{
                Toast.makeText(getApplicationContext(), getString(R.string.ContrasenaNoConsideAnte), Toast.LENGTH_SHORT).show();
                pinLockView.resetPinLockView();
                pinInput.setText("");
            }
        }
    }

    /**
     * Stores the PIN under the fake PIN key and sets "ModoFalsoActivo" to "S".
     */
    public void saveFakePin(String finalPin){

        Prefs.put(getApplicationContext(), Prefs.fakePinKey, finalPin, Prefs.prefsName);
        Prefs.put(this, "ModoFalsoActivo", "S", Prefs.prefsName);

    }
    /**
     * On the first entry, Back leaves the screen with no PIN saved; on the confirmation step it
     * drops the first entry and returns to the first step instead of leaving.
     */
    @Override
    public void onBackPressed() {

        //Is setting a brand new PIN?
        if(settingNewPin) {

            if (fromConfig != null) {
                startActivity(new Intent(getApplicationContext(), ConfigActivity.class));
            } else {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("Autorizado", "S");
                startActivity(intent);
            }
            Toast.makeText(getApplicationContext(), getString(R.string.ContrasenaNoRegistrada), Toast.LENGTH_SHORT).show();

        }else{

            savedPin = "";
            settingNewPin = true;
            Toast.makeText(getApplicationContext(), getString(R.string.ContrasenaDeseada), Toast.LENGTH_SHORT).show();
        }
    }

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_pin);
        getSupportActionBar().hide();

        pinLockView = findViewById(R.id.pin_lock_view);
        pinLockView.setPinLockListener(pinLockListener);
        pinInput = findViewById(R.id.editTextPass);
        pinLockView.setPinLength(10);
        settingNewPin = true;
        savedPin = "";
        pinLockView.setShowDeleteButton(true);
        pinLockView.setTextSize(55);
        // Any exception here is ignored, so the fields keep the values they already held.
        try{
            fromConfig = getIntent().getStringExtra("DesdeConfig");
            realMode = Prefs.isRealMode(this);
            fakeModeFlag = getIntent().getStringExtra("Falso");
            if (fakeModeFlag == null) fakeModeFlag = "N";
        } catch(Exception e) {
        }
    }

    /**
     * Because the activity finishes on every pause, a half-entered PIN is never resumed, and
     * leaving the screen always discards the state held here.
     */
    @Override
    public void onPause() {
        finish();
        super.onPause();
    }
}
