/*
 * Robolectric tests for the lock screens (pattern, PIN and calculator), the fingerprint unlock,
 * the intruder alarm and the mailed recovery code, all driven through the Host helper. Each test
 * writes its settings with set, starts an activity with Host.start, feeds input with Host.draw or
 * Host.press, and then checks what followed. The checks cover the next started intent, the
 * real-mode flag in Prefs, the latest toast, the shown dialog, started or stopped services and
 * notification 1.
 */
package com.zalrenix.hidecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.Configs.OlvidoPassActivity;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityCalculadoraBloqueo;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityPatronBloqueo;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityPinBloqueo;
import com.zalrenix.hidecontacts.Servicios.ServicioAlarma;
import com.zalrenix.hidecontacts.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Jobs 6 to 11: unlocking, the decoy profile, the intruder alarm, the finger and the recovery. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    /**
     * Host.install runs before every test, so no test leans on state left by another.
     */
    @Before
    public void setUp() {
        Host.install();
    }

    /**
     * Writes into the Prefs.prefsName file; each test calls this before it starts the activity
     * whose behaviour the value decides.
     */
    private static void set(String key, String value) {
        Prefs.put(Host.app(), key, value, Prefs.prefsName);
    }

    /** The lock opened MainActivity authorized, in the real profile or the decoy one. */
    private static void assertUnlocked(boolean realProfile) {
        // Host.nextStarted takes the next started intent and must find MainActivity carrying
        // Autorizado "S"; isRealMode then tells which profile was chosen.
        assertEquals("S", Host.nextStarted(MainActivity.class).getStringExtra("Autorizado"));
        assertEquals(realProfile, Prefs.isRealMode(Host.app()));
    }

    private static void assertWrongToast() {
        // Resetting after each check lets a later getTextOfLatestToast return null, which the
        // pattern test needs to tell the third failure from the first two.
        assertEquals(Host.app().getString(R.string.Incorrecto), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    private static void assertRecoveryOffered() {
        // The recovery offer is a dialog with the OlvidoContra text; confirming it must start
        // OlvidoPassActivity.
        assertEquals(Host.app().getString(R.string.OlvidoContra), ((TextView) Host.dialog().findViewById(R.id.text_dialog)).getText().toString());
        Host.confirm();
        Host.nextStarted(OlvidoPassActivity.class);
    }

    @Test
    public void patternOpensTheRealOrDecoyProfileAndThirdWrongOffersRecovery() {
        set(Prefs.modeKey, "Patron");
        set(Prefs.KEY_PATTERN, "01258");
        set(Prefs.KEY_FAKE_PATTERN, "03678");
        set("ModoFalsoActivo", "S");
        ActivityPatronBloqueo lock = Host.start(ActivityPatronBloqueo.class);
        PatternLockView pattern = lock.findViewById(R.id.pattern_lock_view);
        // The dot ids drawn, joined in order, give the stored string: 0, 3, 6, 7, 8 gives "03678",
        // the decoy pattern, so the decoy profile opens.
        Host.draw(pattern, 0, 3, 6, 7, 8);
        assertUnlocked(false);
        Host.draw(pattern, 0, 1, 2, 5, 8);
        assertUnlocked(true);
        // "0125" is a prefix of the real pattern and still fails, so only an exact match unlocks.
        Host.draw(pattern, 0, 1, 2, 5);
        assertWrongToast();
        Host.draw(pattern, 4, 5, 6, 7);
        assertWrongToast();
        // Third failure in a row: no toast this time, the recovery dialog instead.
        Host.draw(pattern, 8, 7, 6, 3);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertRecoveryOffered();
    }

    @Test
    public void decoyPatternIsWrongWhileDecoyModeIsOff() {
        set(Prefs.KEY_PATTERN, "01258");
        set(Prefs.KEY_FAKE_PATTERN, "03678");
        ActivityPatronBloqueo lock = Host.start(ActivityPatronBloqueo.class);
        // ModoFalsoActivo is left unset here, so the decoy pattern counts as a plain failure and
        // the real mode stays on.
        Host.draw((PatternLockView) lock.findViewById(R.id.pattern_lock_view), 0, 3, 6, 7, 8);
        assertWrongToast();
        assertTrue(Prefs.isRealMode(Host.app()));
    }

    @Test
    public void pinOpensTheRealOrDecoyProfileAndThirdWrongOffersRecovery() {
        set(Prefs.pinKey, "1234");
        set(Prefs.fakePinKey, "5555");
        set("ModoFalsoActivo", "S");
        ActivityPinBloqueo lock = Host.start(ActivityPinBloqueo.class);
        String enter = lock.getString(R.string.Entrar);
        // Typing the fourth digit is not enough on its own; the Entrar key submits the field.
        Host.press(lock, "5", "5", "5", "5", enter);
        assertUnlocked(false);
        // The field still holds the decoy PIN after the unlock, so it is erased with four deletes
        // before the real one is typed.
        Host.press(lock, "⌫", "⌫", "⌫", "⌫", "1", "2", "3", "4", enter);
        assertUnlocked(true);
        Host.press(lock, "⌫", "⌫", "⌫", "⌫", "9", enter);
        assertWrongToast();
        // A failed attempt empties the field, so the next attempt starts from nothing.
        assertEquals("", ((EditText) lock.findViewById(R.id.editTextPass)).getText().toString());
        // The second and third failures in a row; the third brings the recovery dialog.
        Host.press(lock, "9", enter, "9", enter);
        assertRecoveryOffered();
    }

    @Test
    public void anotherAppStartingTheIconAliasAuthorizedStillMeetsTheLock() {
        set(Prefs.modeKey, "Pin");
        // Both starts below run with the contacts permissions granted; they differ only in the
        // component named.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // The first start targets the IconoApp alias and is still sent to the PIN lock although it
        // carries Autorizado "S".
        Host.start(MainActivity.class, new Intent().setClassName(Host.app(), "com.zalrenix.hidecontacts.IconoApp").putExtra("Autorizado", "S"));
        Host.nextStarted(ActivityPinBloqueo.class);
        Host.start(MainActivity.class, "Autorizado", "S");
        // Started as MainActivity itself with the same extra, it opens no further activity.
        assertNull(Host.nextStarted());
    }

    @Test
    public void calculatorWorksAndItsSecretCalculationsUnlock() {
        set(Prefs.KEY_PASSWORD, "34.0+12.0");
        set(Prefs.KEY_FAKE_PASSWORD, "3.0x2.0");
        set("ModoFalsoActivo", "S");
        ActivityCalculadoraBloqueo lock = Host.start(ActivityCalculadoraBloqueo.class);
        TextView display = lock.findViewById(R.id.textViewNumeros);
        // 7 − 9 shows "-2", with no trailing ".0".
        Host.press(lock, "7", "−", "9", "=");
        assertEquals("-2", display.getText().toString());
        // "%" takes the remainder here: 50 % 4 gives 2.
        Host.press(lock, "C", "5", "0", "%", "4", "=");
        assertEquals("2", display.getText().toString());
        // "±" negates the operand typed so far: -1.5 ÷ 3 gives -0.5.
        Host.press(lock, "C", "1", ".", "5", "±", "÷", "3", "=");
        assertEquals("-0.5", display.getText().toString());
        // None of these three results matched a secret, so no activity was started.
        assertNull(Host.nextStarted());
        // Typed as 2 × 3 against the stored 3.0x2.0, the operands swapped, and it still opens the
        // decoy profile.
        Host.press(lock, "C", "2", "×", "3", "=");
        assertUnlocked(false);
        Host.press(lock, "C", "1", "2", "+", "3", "4", "=");
        // The result 46 stays on the display while the real profile opens; 12 + 34 also swaps the
        // stored operands.
        assertEquals("46", display.getText().toString());
        assertUnlocked(true);
        // After this sum of 1000000 and 1000000 the recovery dialog is shown.
        Host.press(lock, "C", "1", "0", "0", "0", "0", "0", "0", "+", "1", "0", "0", "0", "0", "0", "0", "=");
        assertRecoveryOffered();
    }

    @Test
    public void calculatorReadsBackLargeResultsZerosAfterThePointAndCommaDecimals() {
        ActivityCalculadoraBloqueo lock = Host.start(ActivityCalculadoraBloqueo.class);
        TextView display = lock.findViewById(R.id.textViewNumeros);
        Host.press(lock, "1", ".", "0", "5", "×", "2", "=");
        // 1.05 × 2 shows "2.1", with the trailing zero dropped.
        assertEquals("2.1", display.getText().toString());
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("es", "ES"));
        try {
            // The activity is started again after the locale change, so the new display uses
            // Spanish number formatting.
            lock = Host.start(ActivityCalculadoraBloqueo.class);
            display = lock.findViewById(R.id.textViewNumeros);
            Host.press(lock, "5", "0", "0", "0", "0", "0", "0", "×", "4", "=");
            // 5000000 × 4 is grouped with dots in the Spanish locale: "20.000.000".
            assertEquals("20.000.000", display.getText().toString());
            Host.press(lock, "C", "1", ".", "5", "÷", "6", "=");
            // The "." key still enters the decimal point; the result uses a comma: 1.5 ÷ 6 gives
            // "0,25".
            assertEquals("0,25", display.getText().toString());
            Host.press(lock, "=");
            // A second "=" repeats the last division: 0.25 ÷ 6 is 0.041666…, shown rounded to ten
            // decimals.
            assertEquals("0,0416666667", display.getText().toString());
        } finally {
            // Restores the default locale so later tests format numbers as before.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void pastTheAllowedFailuresTheAlarmRingsUntilTheRightCode() {
        set(Prefs.pinKey, "1234");
        set("AlertaIntruso", "S");
        set("IntentoFallidoPermitido", "1");
        ActivityPinBloqueo lock = Host.start(ActivityPinBloqueo.class);
        String enter = lock.getString(R.string.Entrar);
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Host.press(lock, "9", enter);
        // With one failure allowed, the first wrong PIN starts no service.
        assertNull(shadowOf(Host.app()).getNextStartedService());
        Host.press(lock, "9", enter);
        // The second failure goes past the allowance and starts ServicioAlarma.
        assertEquals(ServicioAlarma.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
        // Notification 1 is ongoing, so the user cannot swipe it away while the alarm rings.
        assertTrue((shadowOf(notifications).getNotification(1).flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0);
        Host.press(lock, "1", "2", "3", "4", enter);
        // The right PIN stops the alarm service and removes notification 1.
        assertEquals(ServicioAlarma.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals("alarma", Host.app().getResources().getResourceEntryName(2131623936));
    }

    @Test
    public void recognisedFingerOpensTheRealProfile() {
        set("DesbloqueoHuella", "S");
        set(Prefs.KEY_PATTERN, "01258");
        // Real mode is switched off first, so the final check proves that the finger turned it
        // back on.
        Prefs.setRealMode(Host.app(), "N");
        shadowOf(Host.app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // Feature, permission, detected hardware, one enrolled finger and a secure keyguard are
        // all set up before the lock starts.
        shadowOf(Host.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = Host.app().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager finger = Shadow.extract(fingerprints);
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(Host.app().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        Host.start(ActivityPatronBloqueo.class);
        finger.authenticationSucceeds();
        // Host.idle lets the queued work run, so the success callback reaches the lock before the
        // check.
        Host.idle();
        assertUnlocked(true);
    }

    @Test
    public void recoveryCodeMailedToTheSavedAddressOpensTheAppAndStopsTheAlarm() {
        set("gmail", "ana.lopez@gmail.com");
        set(Prefs.pinKey, "1234");
        set("AlertaIntruso", "S");
        set("IntentoFallidoPermitido", "0");
        ActivityPinBloqueo lock = Host.start(ActivityPinBloqueo.class);
        Host.press(lock, "9", lock.getString(R.string.Entrar));
        assertEquals(ServicioAlarma.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1));
        OlvidoPassActivity recovery = Host.start(OlvidoPassActivity.class);
        // Opening the recovery screen at once starts a mail intent to the saved address.
        Intent mail = Host.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:ana.lopez@gmail.com", mail.getDataString());
        // The generated code is kept under PinRecuperacion and must appear in the mail body.
        String code = Prefs.get(Host.app(), "PinRecuperacion", "", Prefs.prefsName);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        EditText input = recovery.findViewById(R.id.editCodigo);
        // A wrong code, the right one with a digit added, gives the CodigoIncorrecto dialog and
        // leaves the alarm running.
        input.setText(code + "0");
        Host.press(recovery, recovery.getString(R.string.Verificar));
        assertEquals(recovery.getString(R.string.CodigoIncorrecto), ((TextView) Host.dialog().findViewById(R.id.text_dialog)).getText().toString());
        assertNull(Host.nextStarted());
        assertNull(shadowOf(Host.app()).getNextStoppedService());
        input.setText(code);
        Host.press(recovery, recovery.getString(R.string.Verificar));
        // The right code stops the alarm, removes its notification and opens the real profile.
        assertEquals(ServicioAlarma.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(1));
        assertUnlocked(true);
    }

    @Test
    public void recoveryWithoutASavedAddressShowsTheError() {
        Host.start(OlvidoPassActivity.class);
        // Without a saved address the SinCorreo dialog is shown, no mail intent is started and no
        // code is stored.
        assertEquals(Host.app().getString(R.string.SinCorreo), ((TextView) Host.dialog().findViewById(R.id.text_dialog)).getText().toString());
        assertNull(Host.nextStarted());
        assertFalse(Prefs.get(Host.app(), "PinRecuperacion", "", Prefs.prefsName).length() > 0);
    }
}
