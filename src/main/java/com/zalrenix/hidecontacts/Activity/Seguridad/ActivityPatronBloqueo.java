/*
 * A lock screen that lets the user into MainActivity only after drawing the stored pattern, with
 * fingerprint unlock as an option. onCreate reads the real and decoy patterns and the alarm
 * settings from Prefs and styles the view. On API 23+ it starts fingerprint listening through
 * createKey, then initCipher, then FingerprintHelper. The listener checks each finished pattern
 * against the real pattern, then against the decoy pattern when decoy mode is on, and sets the
 * real-mode flag to "S" or "N" to match. A miss bumps two counters that can start an intruder
 * alarm and, every third miss, offer password recovery; stopAlarm undoes startAlarm on unlock.
 */
package com.zalrenix.hidecontacts.Activity.Seguridad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.Configs.OlvidoPassActivity;
import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.Servicios.ServicioAlarma;
import com.zalrenix.hidecontacts.dialog.NoticeDialog;
import com.zalrenix.hidecontacts.util.AdConfig;
import com.zalrenix.hidecontacts.util.FingerprintHelper;
import com.zalrenix.hidecontacts.util.Prefs;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class ActivityPatronBloqueo extends AppCompatActivity {

    PatternLockView patternView;
    /**
     * Stored pattern strings in the format produced by PatternLockUtils.patternToString, so a
     * drawn pattern is checked by plain string equality. Both fall back to "1" when the preference
     * is unset.
     */
    String pattern, fakePattern;
    /**
     * wrongAttempts goes back to 0 each time it reaches 3 and drives the recovery dialog.
     * totalFailures is never reset while this activity lives and drives the alarm threshold.
     */
    int wrongAttempts, totalFailures;
    /**
     * Both are overwritten in onCreate from Prefs; the initial values only matter if setup throws
     * before those lines.
     */
    boolean alertEnabled = false;
    int maxAttempts = 2;
    FingerprintHelper fingerprintHelper;
    Context context;
    /**
     * Set by createKey and read by initCipher, so createKey must run first or load() is called on
     * null.
     */
    private KeyStore keyStore;
    private Cipher cipher;


    static {
        // Lets AppCompat inflate vector drawables from resources on older platforms; it runs once
        // when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // All setup shares one try block. Any exception, such as a non-numeric
            // IntentoFallidoPermitido reaching parseInt, skips every later step without a message.
            setContentView(R.layout.activity_patron_bloqueo);

            //Ocultar action bar
            getSupportActionBar().hide();

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            patternView = findViewById(R.id.pattern_lock_view);
            // patternListener is a field initializer, so it already exists when onCreate runs.
            patternView.addPatternLockListener(patternListener);

            //Obtener clave del usuario
            pattern = Prefs.get(this, Prefs.KEY_PATTERN,"1", Prefs.prefsName);
            fakePattern = Prefs.get(this, Prefs.KEY_FAKE_PATTERN,"1", Prefs.prefsName);

            configurePattern();

            wrongAttempts = 0;
            totalFailures = 0;
            context = this;
            // Only the exact value "S" turns the intruder alarm on; the default "N" or any other
            // value leaves it off.
            alertEnabled = Prefs.get(this, "AlertaIntruso","N", Prefs.prefsName).equals("S");
            // With the default "2", the alarm starts on the third failed pattern, because the
            // check is totalFailures > maxAttempts.
            maxAttempts = Integer.parseInt(Prefs.get(this, "IntentoFallidoPermitido","2", Prefs.prefsName));
            FirebaseAnalytics.getInstance(this); //Firebase

            // The FingerprintManager and KeyGenParameterSpec APIs used by startFingerprint exist
            // only from API 23 (M).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startFingerprint();
            }

        }catch(Exception ex){}
    }

    @Override
    public void onDestroy() {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // fingerprintHelper is still null when fingerprint unlock is disabled or any check
                // in startFingerprint failed.
                if(fingerprintHelper!=null){
                    fingerprintHelper.stopListening();
                }
            }
        }catch(Exception ex){}
        super.onDestroy();
    }

    //Configurar el patrón
    private PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            try{
                //comparar el patrón
                if (PatternLockUtils.patternToString(patternView, pattern).equals(ActivityPatronBloqueo.this.pattern)) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("Autorizado", "S");
                    // Stores real mode before MainActivity starts, so the next screen can tell a
                    // real unlock from a decoy one.
                    Prefs.setRealMode(getApplicationContext(), "S");
                    // Clears any alarm and notification left by earlier failures before leaving
                    // the lock screen.
                    stopAlarm();
                    startActivity(intent);

                    if (AdConfig.adPending) {
                        AdConfig.adPending = false;
                    }

                }else{
                    //Si no, comparar el patrón falso
                    if(Prefs.get(getApplicationContext(),"ModoFalsoActivo","N", Prefs.prefsName).equals("S")
                            && PatternLockUtils.patternToString(patternView, pattern).equals(ActivityPatronBloqueo.this.fakePattern) ){

                        // The decoy path opens the same MainActivity with the same "Autorizado"
                        // extra; only the stored real-mode value "N" differs. It needs
                        // ModoFalsoActivo to be "S" as well as a match.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("Autorizado", "S");
                        Prefs.setRealMode(getApplicationContext(), "N");
                        stopAlarm();
                        startActivity(intent);

                        if (AdConfig.adPending) {
                            AdConfig.adPending = false;
                        }
                    }else{
                        //Si no, se comprueban los intentos
                        wrongAttempts++;
                        // Both counters grow on every miss. A successful unlock resets neither,
                        // because it starts MainActivity without touching them.
                        totalFailures++;
                        // Once past the threshold, every further miss calls startAlarm again. For
                        // example, with maxAttempts 2, failures 3, 4 and 5 each restart the
                        // service and post the notification again.
                        if(totalFailures > maxAttempts && alertEnabled){
                            startAlarm();
                        }

                        // On miss 3, 6, 9 and so on, the recovery dialog replaces the "incorrect"
                        // toast. Misses in between only show the toast.
                        if(wrongAttempts==3){
                            wrongAttempts = 0;
                            NoticeDialog noticeDialog = new NoticeDialog(R.drawable.ic_error_24dp, context, ActivityPatronBloqueo.this, getString(R.string.OlvidoContra));
                            noticeDialog.setButtonVisible(true);
                            // The confirm button opens OlvidoPassActivity; this screen stays
                            // underneath and is not finished.
                            noticeDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //Abrir activity OlvidoPass
                                    startActivity(new Intent(getApplicationContext(), OlvidoPassActivity.class)); }
                            });
                            noticeDialog.show();
                        }else{
                            //mostrar intento incorrecto
                            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Incorrecto), Toast.LENGTH_SHORT);
                            View view = toast.getView();
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            // The toast background is tinted red and its text made white so a
                            // wrong attempt stands out, where the toast has a view of its own.
                            if (view != null) {
                                // The tint uses SRC_IN, so red replaces the background's colours
                                // while its shape stays the same.
                                view.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                TextView text = view.findViewById(android.R.id.message);
                                text.setTextColor(Color.WHITE);
                            }
                            toast.show();
                        }
                    }
                }
            }catch(Exception ex){}
        }

        //Métodos por defecto. Algunos no se usan.
        @Override public void onStarted() {}
        @Override public void onCleared() {}
        @Override public void onProgress(List<PatternLockView.Dot> pattern) {}
    };

    //crear le KeyStore y el CIPHER para la huella digital
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        try {
            // The AES/CBC/PKCS7 transformation must match the block mode and padding set on the
            // key in createKey, or cipher.init fails.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        try {
            // Loading the AndroidKeyStore with a null parameter only initializes it. The key is
            // then fetched by the same "EDMTDev" alias that createKey generated.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("EDMTDev", null);
            // The key requires user authentication, so the initialized cipher becomes usable only
            // after a fingerprint match. Any listed exception returns false, and startFingerprint
            // then gives up without listening.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return false;
        }
    }


    //crear la clave par la huella digital
    @TargetApi(Build.VERSION_CODES.M)
    private void createKey() {
        try {
            // On failure keyStore stays null, and the later load() throws a NullPointerException
            // that only startFingerprint's catch handles.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        try {
            keyStore.load(null);

            // Generating again under the same alias replaces the earlier key, so every
            // startFingerprint call works with a fresh key.
            keyGenerator.init(new KeyGenParameterSpec.Builder("EDMTDev", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            keyGenerator.generateKey();
        } catch (CertificateException | IOException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

    }

   //Se configuran el color y las animaciones del patrón
    public void configurePattern() {
        // Color shown for a correctly drawn pattern; the durations below are in milliseconds.
        patternView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.colorAccent));

        patternView.setDotAnimationDuration(150);
        patternView.setPathEndAnimationDuration(100);
    }

    public void startFingerprint(){
        try{
            //comprobar si está habilitado el desbloqueo con huella digital y, si se puede, comenzar a escuchar
            if(Prefs.get(this, "DesbloqueoHuella","N", Prefs.prefsName).equals("S")){
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                // Requires permission, sensor hardware and at least one enrolled finger. A secure
                // lock screen is checked next, because an auth-required key cannot be generated
                // without one.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                    if (keyguardManager.isKeyguardSecure()) {
                        createKey();
                        // The order is fixed: key, then cipher, then CryptoObject, then listening.
                        // A cipher that fails to initialize stops the sequence here.
                        if(!initCipher()){return;}
                        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                        fingerprintHelper = new FingerprintHelper(this);
                        // Fingerprint results are handled inside FingerprintHelper, which receives
                        // this activity as its context.
                        fingerprintHelper.startAuth(fingerprintManager, cryptoObject);
                    }
                }
            }
        }catch(Exception ex){}
    }

    public void stopAlarm(){
        try{
            Intent alarmService = new Intent(getApplicationContext(), ServicioAlarma.class);
            // Stopping a service that is not running has no effect, so this is harmless on an
            // unlock with no prior alarm.
            stopService(alarmService);

            //Borrar la notificación de alarma
            NotificationManager nManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 1 matches the id used by both branches of startAlarm, so either notification is
            // removed.
            int notificationId = 1;
            nManager.cancel(notificationId);

            // After an unlock by pattern, fingerprint listening is stopped as well, since the
            // screen is being left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(fingerprintHelper!=null){
                    fingerprintHelper.stopListening();
                }
            }

        }catch(Exception ex){}
    }

    //Si existe intruso, correr servicio de alarma y mostrar notificación
    public void startAlarm(){
        try{
            Intent alarmService = new Intent(getApplicationContext(), ServicioAlarma.class);
            // Each call asks the service to start again; repeated misses past the threshold reach
            // it once per miss.
            startService(alarmService); //Comenzar el servicio de alarma

            //comenzar la notificación (se crea un canal para android Oreo y superior)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Creating a channel whose id already exists does not duplicate it, so calling
                // this on every alarm is safe for the channel list.
                String NOTIFICATION_CHANNEL_ID = "AppLocker_Chanel1";
                CharSequence Description = getString(R.string.UnIntruso);
                // Tapping the notification opens MainActivity. FLAG_IMMUTABLE is required for
                // PendingIntents from API 31 on.
                PendingIntent pi;
                //crear un intent
                pi = PendingIntent.getActivity(this, 0,
                        new Intent(getApplicationContext(), MainActivity.class),
                        PendingIntent.FLAG_IMMUTABLE);

                //Crear el canal para los dispositivos Android Oreo (8) en adelante
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "AppLockerAM", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(Description.toString());
                notificationChannel.setLightColor(Color.CYAN);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);

                Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(getString(R.string.UnIntruso))
                        .setContentText(getString(R.string.AlarmaIntruso))
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setSmallIcon(R.drawable.iconapp)
                        .setContentIntent(pi)
                        .setOngoing(true) //La notificación no se puede cerrar a menos que la app haya sido dessbloqueada
                        .build();
                // Reusing id 1 replaces any earlier alarm notification instead of stacking new
                // ones, and lets stopAlarm cancel it.
                notificationManager.notify(1, notification);
            }else{
                //Configurar notificaciones para versiones inferiores a Android Oreo
                int icono = R.drawable.iconapp;
                int notificationId = 1;

                // Before Oreo no channel is needed, so the builder is created without a channel
                // id.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                mBuilder.setSmallIcon(icono);
                PendingIntent pi;
                pi = PendingIntent.getActivity(this, 0, //Crear un intent
                        new Intent(getApplicationContext(), MainActivity.class),
                        0);
                mBuilder.setContentIntent(pi);
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), icono));

                mBuilder.setContentTitle(getString(R.string.AlarmaIntruso));
                mBuilder.setContentText(getString(R.string.AlarmaIntruso));
                // Ongoing as in the Oreo branch: the user cannot swipe it away; stopAlarm removes
                // it on unlock.
                mBuilder.setOngoing(true);

                //mostrar la notificación
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                notificationManager.notify(notificationId, mBuilder.build());
            }
        }catch(Exception ex){}
    }
}
