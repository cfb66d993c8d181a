/*
 * Gates entry to MainActivity behind a PIN typed on a PinLockView and, optionally, a fingerprint.
 * The keypad listener mirrors every change into a text field. GuardarPin compares that text with
 * the stored real PIN and the decoy PIN, records which mode was entered, and launches
 * MainActivity. Wrong entries count toward a per-round limit, which offers a forgotten-password
 * dialog, and a total limit, which can start an alarm service with an ongoing notification. On API
 * 23+ with fingerprint unlock enabled, onCreate generates a keystore key, initializes an AES
 * cipher with it and hands the cipher to FingerprintHelper; a successful unlock and onDestroy stop
 * that listener.
 */
package com.zalrenix.hidecontacts.Activity.Seguridad;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.ADS.InterstitialAdManager;
import com.zalrenix.hidecontacts.Activity.Configs.OlvidoPassActivity;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.Servicios.ServicioAlarma;
import com.zalrenix.hidecontacts.dialog.NoticeDialog;
import com.zalrenix.hidecontacts.util.AdConfig;
import com.zalrenix.hidecontacts.util.FingerprintHelper;
import com.zalrenix.hidecontacts.util.Prefs;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class ActivityPinBloqueo extends AppCompatActivity {

    /**
     * Holds the digits entered on the keypad; GuardarPin reads its text as the candidate PIN.
     */
    EditText passwordField;
    PinLockView pinLockView;
    /**
     * keyStore is set by initKeyStore and cipher by initCipher, so initKeyStore must run first.
     */
    private KeyStore keyStore;
    private Cipher cipher;
    /**
     * Stays null until fingerprint authentication starts, which is why stopIntruderAlarm and
     * onDestroy check it before calling stopListening.
     */
    FingerprintHelper fingerprintHelper;
    /**
     * Both are loaded in onCreate, with "1" used when no value is stored.
     */
    String savedPin, fakePin;
    boolean alertOnIntrusion = false;
    /**
     * attemptsInRound goes back to 0 after every third failure, while totalFailures keeps growing
     * for the life of this activity instance.
     */
    int attemptsInRound;
    int totalFailures;
    /**
     * onCreate overwrites this from preferences; the alarm fires once totalFailures exceeds it, so
     * with 2 the third wrong PIN triggers it.
     */
    int maxFailedAttempts = 2;

    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat can load
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Each callback overwrites the field with the keypad's full current string rather than
     * appending, so the field always equals what the keypad shows.
     */
    private PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onComplete(String s) {
            passwordField.setText(s);
        }

        @Override
        public void onPinChange(int i, String s) {

            passwordField.setText(s);
        }

        @Override
        public void onEmpty() {
            passwordField.setText("");
        }
    };

    /**
     * Returns true only when the AES/CBC/PKCS7 cipher is initialized in encrypt mode with the
     * keystore key "FingerprintKey"; on false, startFingerprint skips authentication.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private boolean initCipher() {

        try {
            // The transformation must match the block mode and padding the key was generated with,
            // otherwise cipher.init throws InvalidKeyException and the method returns false.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            // The Android keystore has to be loaded before getKey can return entries.
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey("FingerprintKey", null);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return false;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            return false;
        } catch (CertificateException e) {

            e.printStackTrace();
            return false;
        }
    }

    /**
     * Generates the AES key under the alias that initCipher later reads.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        try {
            KeyGenerator keyGenerator = null;
            try {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            keyStore.load(null);
            // setUserAuthenticationRequired(true) allows the key to be used only after the user
            // authenticates, which is why the cipher is wrapped in a CryptoObject for the
            // fingerprint scan.
            keyGenerator.init(new KeyGenParameterSpec.Builder("FingerprintKey", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            keyGenerator.generateKey();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

    }


    /**
     * The real PIN is checked first, so if both PINs were "1234", entering "1234" always opens
     * real mode. The decoy PIN is accepted only while ModoFalsoActivo is "S". Anything else counts
     * as a failure.
     */
    public void GuardarPin(View v) {
        try {

            String pin = passwordField.getText().toString();
            if (savedPin.equals(pin)) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.putExtra("Autorizado", "S");
                // Stores "S" for real mode here and "N" for decoy mode on the other branch, so
                // later screens can tell which PIN opened them.
                Prefs.setRealMode(getApplicationContext(),"S");
                stopIntruderAlarm();
                startActivity(i);
                // skipNextAd suppresses exactly one interstitial: it is cleared here and is not
                // consumed again until the next unlock.
                if (!AdConfig.skipNextAd) {
                    AdConfig.showInterstitial(getApplicationContext(), InterstitialAdManager.getInterstitialAd(this),this);
                }else{
                    AdConfig.skipNextAd=false;
                }
            } else if (Prefs.get(getApplicationContext(), "ModoFalsoActivo", "N", Prefs.prefsName).equals("S") && fakePin.equals(pin)) {
                //PIN falso, solo válido si el modo falso está activo
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.putExtra("Autorizado", "S");
                Prefs.setRealMode(getApplicationContext(),"N");
                stopIntruderAlarm();
                startActivity(i);
                if (!AdConfig.skipNextAd) {
                    AdConfig.showInterstitial(getApplicationContext(), InterstitialAdManager.getInterstitialAd(this),this);
                }else{
                    AdConfig.skipNextAd=false;
                }

            } else {
                // Trace with maxFailedAttempts 2 and alerts on. Failures one and two only show the
                // red toast. On the third failure, totalFailures 3 > 2 starts the alarm, and
                // attemptsInRound reaches 3, so the dialog replaces the toast. Every further
                // failure calls startIntruderAlarm again.
                attemptsInRound = attemptsInRound + 1;
                totalFailures = totalFailures + 1;
                if (totalFailures > maxFailedAttempts) {
                    //El usuario tuvo más N intentos fallidos, debe haber un intruso
                    if (alertOnIntrusion) {
                        startIntruderAlarm();
                    }
                }
                // The round counter resets here, so the dialog reappears on failures 6, 9 and so
                // on.
                if (attemptsInRound == 3) {
                    //Después de 3 intentos incorrectos ofrecer puerta trasera
                    attemptsInRound = 0;
                    NoticeDialog dialog = new NoticeDialog(R.drawable.rest, this,this, getString(R.string.OlvidoContra));
                    dialog.setButtonVisible(true);
                    dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button leads to OlvidoPassActivity, the
                            // forgotten-password screen.
                            Intent i = new Intent(getApplicationContext(), OlvidoPassActivity.class);

                            startActivity(i);
                        }
                    });
                    dialog.show();

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Incorrecto), Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    // Text toasts have no view when the system draws them (apps targeting Android 11+).
                    if (view != null) {
                        // Tints the default toast background red and its text white when a custom
                        // view exists.
                        view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(Color.WHITE);
                    }
                    toast.show();
                }
                // Clears the keypad and the field so the next attempt starts from an empty PIN.
                pinLockView.resetPinLockView();
                passwordField.setText("");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Does nothing unless DesbloqueoHuella is "S". It also requires all four conditions to hold:
     * the fingerprint permission, detected hardware, at least one enrolled fingerprint and a
     * secure keyguard.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startFingerprint() {
        try {

            if (!Prefs.get(this, "DesbloqueoHuella", "N", Prefs.prefsName).equals("S"))
                return;

            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints() && keyguardManager.isKeyguardSecure()) {
                initKeyStore();
                if (initCipher()) {
                    // The CryptoObject ties the scan to the user-authenticated key initialized in
                    // initCipher.
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    fingerprintHelper = new FingerprintHelper(this);
                    fingerprintHelper.startAuth(fingerprintManager, cryptoObject);
                    }
                }
            }
            catch(Exception ex){
            }
        }

    /**
     * Called on every successful unlock, whether or not an alarm started. It stops the alarm
     * service, cancels notification id 1 posted by startIntruderAlarm, and stops the fingerprint
     * listener because this screen is being left.
     */
    public void stopIntruderAlarm() {
        try {
            stopService(new Intent(getApplicationContext(), ServicioAlarma.class));
            NotificationManager nmc = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nmc.cancel(1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (fingerprintHelper != null) {
                    fingerprintHelper.stopListening();
                }
            }
        }
        catch(Exception ex){}
    }


    /**
     * Starts ServicioAlarma and posts ongoing notification id 1, which opens MainActivity when
     * tapped; both versions of the notification share that id so one cancel removes either.
     */
    public void startIntruderAlarm() {

       try{
        startService(new Intent(getApplicationContext(), ServicioAlarma.class));


        // Android 8.0 and later require a notification channel, so one is created before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ID = "AppLocker_Chanel1";
            String CHANNEL_NAME = "AppLockerAM";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            String descripcion = this.getString(R.string.UnIntruso);
            Intent intent2 = new Intent(this.getApplicationContext(), MainActivity.class);
            // FLAG_IMMUTABLE keeps the receiving app from modifying the wrapped intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_IMMUTABLE);

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

            notificationChannel.setDescription(descripcion);
            notificationChannel.setLightColor(Color.CYAN);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notificacion = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(this.getString(R.string.AlarmaIntruso))
                    .setContentText(this.getString(R.string.AlarmaIntruso))
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL).setSmallIcon(R.drawable.iconapp)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true).build();
            notificationManager.notify(1, notificacion);
        } else {
            // Before Android 8.0 no channel exists, so the compat builder is used without one.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setSmallIcon(R.drawable.iconapp);

            Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0, intent2, 0);

            builder.setContentIntent(pendingIntent);

            Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.iconapp);
            builder.setLargeIcon(largeIcon);

            builder.setContentTitle(getString(R.string.AlarmaIntruso));
            builder.setContentText(getString(R.string.AlarmaIntruso));
            // Ongoing notifications cannot be swiped away; stopIntruderAlarm removes it via
            // cancel(1).
            builder.setOngoing(true);
            NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(1, builder.build());
        }
      }
       catch (Exception ex){
       }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin_bloqueo);

        try {
            getSupportActionBar().hide();
            pinLockView = findViewById(R.id.pin_lock_view);
            pinLockView.setPinLockListener(pinListener);
            passwordField = findViewById(R.id.editTextPass);
            // With no PIN stored, the real PIN is "1".
            savedPin = Prefs.get(this, Prefs.pinKey, "1", Prefs.prefsName);
             fakePin = Prefs.get(this, Prefs.fakePinKey, "1", Prefs.prefsName);
            // Allows up to 10 digits; GuardarPin compares whatever string the field holds at the
            // time it is called, so shorter PINs still match.
            pinLockView.setPinLength(10);
            pinLockView.setShowDeleteButton(true);
            pinLockView.setTextSize(55);
            attemptsInRound = 0;
            totalFailures = 0;
            alertOnIntrusion = Prefs.get(this,"AlertaIntruso","N",Prefs.prefsName).equals("S");
            // A non-numeric stored value throws NumberFormatException into the outer catch. That
            // skips fingerprint setup and leaves the limit at 2.
            maxFailedAttempts = Integer.parseInt(Prefs.get(this, "IntentoFallidoPermitido","2", Prefs.prefsName));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FingerprintManager and KeyGenParameterSpec exist only from API 23, hence the
                // version check.
                startFingerprint();
            }

            FirebaseAnalytics.getInstance(this);


        } catch (Exception ex) {
        }
    }

    /**
     * Stops the fingerprint listener so the sensor is not held after the activity goes away, then
     * lets the superclass finish teardown.
     */
    @Override
    public void onDestroy() {
        try{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fingerprintHelper != null) {
                fingerprintHelper.stopListening();
            }
        }
        }
        catch (Exception ex){
        }
        super.onDestroy();
    }

}
