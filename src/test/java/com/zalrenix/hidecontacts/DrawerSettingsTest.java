/*
 * Exercises the navigation drawer, the settings screen, the launcher-icon switch and the exit
 * dialog. Before each test, setUp installs the host and stores PIN mode with PIN "1234", so
 * screens that read the lock mode find a PIN lock. Settings are read back through pref. Navigation
 * is checked by draining started intents with Host.nextStarted, so checks must follow the launch
 * order.
 */
package com.zalrenix.hidecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.Switch;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.ChangeIconActivity;
import com.zalrenix.hidecontacts.Activity.Configs.ConfigActivity;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityConfigPin;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityCorreoRecuperacio;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityPinBloqueo;
import com.zalrenix.hidecontacts.Servicios.ServicioAlarma;
import com.zalrenix.hidecontacts.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 to 20: the drawer, the settings, the launcher icon and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSettingsTest {

    @Before
    public void setUp() {
        Host.install();
        // The decoy test relies on the real PIN staying "1234" here, so that it can tell the decoy
        // PIN apart from it.
        Prefs.put(Host.app(), Prefs.modeKey, "Pin", Prefs.prefsName);
        Prefs.put(Host.app(), Prefs.pinKey, "1234", Prefs.prefsName);
    }

    /**
     * Uses a null default, so a key that was never written reads as null.
     */
    private static String pref(String key) {
        return Prefs.get(Host.app(), key, null, Prefs.prefsName);
    }

    /**
     * Opens the drawer first, so the closed check afterwards shows that the item handler closed
     * it. idle runs pending main-looper work before that check.
     */
    private static void pick(MainActivity main, int item) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(androidx.core.view.GravityCompat.START);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Host.idle();
        assertFalse(drawer.isDrawerOpen(androidx.core.view.GravityCompat.START));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = Host.start(MainActivity.class, "Autorizado", "S");
        // The security item opens a dialog to choose a lock type. Clicking its PIN choice asks for
        // ActivityConfigPin.
        pick(main, R.id.nav_cambiarSeguridad);
        Host.dialog().findViewById(R.id.Pin_dialog).performClick();
        Host.nextStarted(ActivityConfigPin.class);
        pick(main, R.id.nav_manage);
        Host.nextStarted(ConfigActivity.class);
        pick(main, R.id.nav_share);
        Intent share = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share is wrapped in a chooser. The text is read from the wrapped intent in EXTRA_INTENT,
        // not from the chooser itself.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/"));
        pick(main, R.id.nav_calificar);
        assertTrue(Host.nextStarted().getDataString().startsWith("https://play.google.com/"));
        pick(main, R.id.nav_change_icon);
        Host.nextStarted(ChangeIconActivity.class);
    }

    @Test
    public void settingsAreSavedAndReadByTheLockScreen() {
        // The three preferences are checked right after the widgets change, with no save action,
        // so the screen writes each value as soon as it changes.
        ConfigActivity settings = Host.start(ConfigActivity.class);
        ((Switch) settings.findViewById(R.id.switchAlerta)).setChecked(true);
        ((EditText) settings.findViewById(R.id.editIntentos)).setText("1");
        ((Switch) settings.findViewById(R.id.switchHuella)).setChecked(true);
        assertEquals("S", pref("AlertaIntruso"));
        assertEquals("1", pref("IntentoFallidoPermitido"));
        assertEquals("S", pref("DesbloqueoHuella"));
        ActivityPinBloqueo lock = Host.start(ActivityPinBloqueo.class);
        String enter = lock.getString(R.string.Entrar);
        // With intruder alert on and one allowed failure, two wrong "9" entries must make the lock
        // screen start ServicioAlarma.
        Host.press(lock, "9", enter, "9", enter);
        assertEquals(ServicioAlarma.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
        // Back from settings goes to the list marked authorized.
        settings.onBackPressed();
        assertEquals("S", Host.nextStarted(MainActivity.class).getStringExtra("Autorizado"));
    }

    @Test
    public void decoyPinSetFromTheSettingsOpensTheDecoyProfile() {
        ConfigActivity settings = Host.start(ConfigActivity.class);
        settings.PasswordFalso(null);
        // PasswordFalso only asks for ActivityConfigPin, and follow starts it with that exact
        // intent.
        ActivityConfigPin setup = Host.follow(ActivityConfigPin.class);
        String save = setup.getString(R.string.Guardar);
        Host.press(setup, "5", "5", "5", "5", save, "5", "5", "5", "5", save);
        // After "5555" is entered twice, the real PIN is still "1234", so the decoy PIN is stored
        // under a different key.
        assertEquals("1234", pref(Prefs.pinKey));
        Host.nextStarted(ConfigActivity.class);
        ActivityPinBloqueo lock = Host.start(ActivityPinBloqueo.class);
        Host.press(lock, "5", "5", "5", "5", lock.getString(R.string.Entrar));
        Host.nextStarted(MainActivity.class);
        // Unlocking with the decoy PIN still opens MainActivity, but the app then leaves real
        // mode.
        assertFalse(Prefs.isRealMode(Host.app()));
    }

    @Test
    public void recoveryEmailChangedFromTheSettingsReturnsThere() {
        ConfigActivity settings = Host.start(ConfigActivity.class);
        settings.CambiarCorreo(null);
        ActivityCorreoRecuperacio email = Host.follow(ActivityCorreoRecuperacio.class);
        ((EditText) email.findViewById(R.id.editTextCorreo)).setText("bruno.diaz@correo.es");
        Host.press(email, email.getString(R.string.Finalizar));
        assertEquals("bruno.diaz@correo.es", pref("gmail"));
        // Reached from settings, the e-mail screen returns to ConfigActivity, whereas on first
        // setup it goes to MainActivity.
        Host.nextStarted(ConfigActivity.class);
    }

    @Test
    public void launcherIconSwitchesBothWaysAndStillStartsTheApp() {
        ChangeIconActivity icons = Host.start(ChangeIconActivity.class);
        PackageManager packages = Host.app().getPackageManager();
        // The alias component whose enabled state the icon screen toggles.
        ComponentName calculator = new ComponentName(Host.app(), "com.zalrenix.hidecontacts.IconoCalculadora");
        Host.press(icons, icons.getString(R.string.Calculadora));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(calculator));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Host.app().getPackageName());
        assertEquals(calculator.getClassName(), packages.resolveActivity(launcher, 0).activityInfo.name);
        // Host.launcherIntent maps the enabled alias to its targetActivity, so the app still
        // starts at MainActivity.
        assertEquals(MainActivity.class.getName(), Host.launcherIntent().getComponent().getClassName());
        Host.press(icons, icons.getString(R.string.IconoOriginal));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(calculator));
        // Choosing the original icon disables the calculator alias, and the launcher resolves to
        // the other alias again.
        assertEquals("com.zalrenix.hidecontacts.IconoApp", packages.resolveActivity(launcher, 0).activityInfo.name);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = Host.start(MainActivity.class, "Autorizado", "S");
        main.onBackPressed();
        // Cancel closes the exit dialog but keeps the activity. Only the confirm at the second
        // back press finishes it.
        Host.dialog().findViewById(R.id.cancel_dialog).performClick();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Host.confirm();
        assertTrue(main.isFinishing());
    }
}
