/*
 * Sets each of the three lock kinds and the recovery e-mail, and checks what lands in the
 * preferences and which screen follows. Setup screens are started with "CambiarPass" "N". On
 * success they store the secret and the mode and ask for ActivityCorreoRecuperacio. assertLockedBy
 * then checks that starting MainActivity without authorization opens the matching lock screen.
 * pref reads with a null default, so a value never saved compares equal to null.
 */
package com.zalrenix.hidecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityCalculadoraBloqueo;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityConfigPatron;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityConfigPin;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityCorreoRecuperacio;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityPatronBloqueo;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityPinBloqueo;
import com.zalrenix.hidecontacts.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 5: setting a pattern, a PIN or a calculator lock, then the recovery e-mail. */
@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

    @Before
    public void setUp() {
        Host.install();
    }

    private static String pref(String key) {
        return Prefs.get(Host.app(), key, null, Prefs.prefsName);
    }

    /** MainActivity opened without "Autorizado" opens the given lock screen. */
    private static void assertLockedBy(Class<?> lockScreen) {
        // Started with no extras, so "Autorizado" is absent and the app must send the user to the
        // lock screen.
        Host.start(MainActivity.class);
        Host.nextStarted(lockScreen);
    }

    @Test
    public void patternDrawnTwiceAlikeIsSavedThenTheEmailScreenOpens() {
        ActivityConfigPatron setup = Host.start(ActivityConfigPatron.class, "CambiarPass", "N");
        PatternLockView pattern = setup.findViewById(R.id.pattern_lock_view);
        TextView message = setup.findViewById(R.id.txtMensaje);
        // Three dots are refused with UneCuatroPunto. Five dots are accepted and ask for a second
        // drawing, and a matching second drawing stores the dots in order as "01258".
        Host.draw(pattern, 0, 1, 2);
        assertEquals(setup.getString(R.string.UneCuatroPunto), message.getText().toString());
        Host.draw(pattern, 0, 1, 2, 5, 8);
        assertEquals(setup.getString(R.string.VuelvaDibujaPatron), message.getText().toString());
        Host.draw(pattern, 0, 1, 2, 5, 8);
        assertEquals("01258", pref(Prefs.KEY_PATTERN));
        assertEquals("Patron", pref(Prefs.modeKey));
        Host.nextStarted(ActivityCorreoRecuperacio.class);
        assertLockedBy(ActivityPatronBloqueo.class);
    }

    @Test
    public void patternDrawnUnlikeIsRefused() {
        ActivityConfigPatron setup = Host.start(ActivityConfigPatron.class, "CambiarPass", "N");
        PatternLockView pattern = setup.findViewById(R.id.pattern_lock_view);
        Host.draw(pattern, 0, 1, 2, 5, 8);
        Host.draw(pattern, 0, 3, 6, 7, 8);
        assertEquals(setup.getString(R.string.PatronNoIgual), ((TextView) setup.findViewById(R.id.txtMensaje)).getText().toString());
        // A second drawing that differs shows PatronNoIgual and saves no mode at all.
        assertEquals(null, pref(Prefs.modeKey));
    }

    @Test
    public void pinEnteredTwiceAlikeIsSavedThenTheEmailScreenOpens() {
        ActivityConfigPin setup = Host.start(ActivityConfigPin.class, "CambiarPass", "N");
        String save = setup.getString(R.string.Guardar);
        // Two digits are refused with the ContrasenaCaracter toast. The two "⌫" presses then clear
        // "12" before "1234" is entered twice.
        Host.press(setup, "1", "2", save);
        assertEquals(setup.getString(R.string.ContrasenaCaracter), ShadowToast.getTextOfLatestToast());
        Host.press(setup, "⌫", "⌫", "1", "2", "3", "4", save, "1", "2", "3", "4", save);
        assertEquals("1234", pref(Prefs.pinKey));
        assertEquals("Pin", pref(Prefs.modeKey));
        Host.nextStarted(ActivityCorreoRecuperacio.class);
        assertLockedBy(ActivityPinBloqueo.class);
    }

    @Test
    public void pinEnteredUnlikeShowsTheMismatchAndResetsThePad() {
        ActivityConfigPin setup = Host.start(ActivityConfigPin.class, "CambiarPass", "N");
        String save = setup.getString(R.string.Guardar);
        Host.press(setup, "1", "2", "3", "4", save, "9", "9", "9", "9", save);
        assertEquals(setup.getString(R.string.ContrasenaNoConsideAnte), ShadowToast.getTextOfLatestToast());
        // A mismatch clears the field and saves no PIN. The pad still takes new digits, so "5" and
        // "6" give "56".
        assertEquals("", ((EditText) setup.findViewById(R.id.editTextPass)).getText().toString());
        assertEquals(null, pref(Prefs.pinKey));
        Host.press(setup, "5", "6");
        assertEquals("56", ((EditText) setup.findViewById(R.id.editTextPass)).getText().toString());
    }

    @Test
    public void calculationFinishedWithEqualsBecomesTheCalculatorCode() {
        Calculadora setup = Host.start(Calculadora.class, "CambiarPass", "N");
        // Whatever sum is finished with "=" becomes the code. Pressing the same keys on
        // ActivityCalculadoraBloqueo unlocks the app.
        Host.press(setup, "1", "2", "+", "3", "4", "=");
        assertEquals("CAL", pref(Prefs.modeKey));
        Host.nextStarted(ActivityCorreoRecuperacio.class);
        assertLockedBy(ActivityCalculadoraBloqueo.class);
        ActivityCalculadoraBloqueo lock = Host.start(ActivityCalculadoraBloqueo.class);
        Host.press(lock, "1", "2", "+", "3", "4", "=");
        assertEquals("S", Host.nextStarted(MainActivity.class).getStringExtra("Autorizado"));
    }

    @Test
    public void validRecoveryEmailIsSavedAndOpensTheAppAuthorized() {
        ActivityCorreoRecuperacio screen = Host.start(ActivityCorreoRecuperacio.class);
        ((EditText) screen.findViewById(R.id.editTextCorreo)).setText("ana.lopez@gmail.com");
        Host.press(screen, screen.getString(R.string.Finalizar));
        assertEquals("ana.lopez@gmail.com", pref("gmail"));
        assertEquals("S", Host.nextStarted(MainActivity.class).getStringExtra("Autorizado"));
        ((EditText) screen.findViewById(R.id.editTextCorreo)).setText("ana@mail.es");
        Host.press(screen, screen.getString(R.string.Finalizar));
        assertEquals("ana@mail.es", pref("gmail"));
    }

    @Test
    public void invalidRecoveryEmailShowsTheErrorAndSavesNothing() {
        ActivityCorreoRecuperacio screen = Host.start(ActivityCorreoRecuperacio.class);
        ((EditText) screen.findViewById(R.id.editTextCorreo)).setText("not-an-address");
        Host.press(screen, screen.getString(R.string.Finalizar));
        assertTrue(Host.dialog().isShowing());
        // An invalid address opens the error dialog with InsertarCorreo, saves nothing and keeps
        // the screen open.
        assertEquals(screen.getString(R.string.InsertarCorreo), ((TextView) Host.dialog().findViewById(R.id.text_dialog)).getText().toString());
        assertEquals(null, pref("gmail"));
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.editTextCorreo)).setText("ana@gmailcom");
        Host.press(screen, screen.getString(R.string.Finalizar));
        assertEquals(null, pref("gmail"));
    }
}
