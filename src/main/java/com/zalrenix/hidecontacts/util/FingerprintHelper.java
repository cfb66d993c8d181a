/*
 * startAuth begins listening with a fresh CancellationSignal and stopListening cancels that
 * signal. The success callback unlocks, using the Context given at construction.
 */
package com.zalrenix.hidecontacts.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.zalrenix.hidecontacts.MainActivity;
import com.zalrenix.hidecontacts.Servicios.ServicioAlarma;

/**
 * Listens for a finger on a lock screen; a recognised one unlocks as the right code does: the
 * alarm stops and MainActivity opens authorized in the real profile.
 */
public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {

    private final Context context;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(Context context) {
        this.context = context;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // A new signal is made on each call because a cancelled one stays cancelled; stopListening
        // cancels only the latest one.
        cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void stopListening() {
        // Does nothing when startAuth has not run yet.
        if (cancellationSignal != null) cancellationSignal.cancel();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Same steps as a correct recovery code: real profile on, alarm service stopped,
        // notification 1 cancelled, MainActivity opened authorized. No other callback is
        // overridden, so a rejected finger does nothing here.
        Prefs.setRealMode(context, "S");
        context.stopService(new Intent(context, ServicioAlarma.class));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("Autorizado", "S");
        context.startActivity(intent);
    }
}
