/*
 * Covers the first start from the launcher. MainActivity asks for the read and write contacts
 * permissions together with request code 0, and shows a dialog offering pattern, PIN and
 * calculator locks. Each choice starts its setup screen while the same dialog object stays usable
 * for the next click. Refusing both permissions shows a notice whose confirm button finishes the
 * activity.
 */
package com.zalrenix.hidecontacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityConfigPatron;
import com.zalrenix.hidecontacts.Activity.Seguridad.ActivityConfigPin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 1: the first start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Before
    public void setUp() {
        Host.install();
    }

    @Test
    public void launcherStartAsksForContactsThenOffersTheThreeLocks() {
        // Starting through Host.launcherIntent goes through the enabled icon alias, as a real
        // launcher tap would.
        MainActivity main = Host.start(MainActivity.class, Host.launcherIntent());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, request.requestedPermissions);

        Dialog chooser = Host.dialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.Patrong_dialog).performClick();
        // The pattern setup is started with "CambiarPass" "N", the same extra the setup tests pass
        // to mark a first setup.
        assertEquals("N", Host.nextStarted(ActivityConfigPatron.class).getStringExtra("CambiarPass"));
        chooser.findViewById(R.id.Pin_dialog).performClick();
        Host.nextStarted(ActivityConfigPin.class);
        chooser.findViewById(R.id.Calculadora_dialog).performClick();
        Host.nextStarted(Calculadora.class);
    }

    @Test
    public void refusedPermissionsShowTheNoticeAndCloseTheApp() {
        MainActivity main = Host.start(MainActivity.class, Host.launcherIntent());
        // Calls the result callback directly with both permissions denied to stand for the user
        // refusing the system prompt.
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Host.confirm();
        assertTrue(main.isFinishing());
    }
}
