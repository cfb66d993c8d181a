/*
 * Drives the phone-contact and hidden-contact detail screens under Robolectric. Each test seeds
 * one contact through Host or HiddenContactsDao, then reads it back through ContactsRepository, so
 * the screen gets the same ContactInfo a list would pass. It opens the screen with that contact as
 * the "contacto" extra, calls the button handlers and checks the intents they start. setUp must
 * run Host.install first, so that the contacts provider and key store exist before any repository
 * or DAO call. Host.nextStarted consumes started intents in order, so each check must follow
 * exactly the action whose intent it reads.
 */
package com.zalrenix.hidecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.Activity.DetalleContacOcultoActivity;
import com.zalrenix.hidecontacts.Activity.DetalleContactActivity;
import com.zalrenix.hidecontacts.adapter.ContactsRepository;
import com.zalrenix.hidecontacts.database.ContactsDatabaseHelper;
import com.zalrenix.hidecontacts.database.HiddenContactsDao;
import com.zalrenix.hidecontacts.model.ContactInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Jobs 15 and 16: the detail screens of a phone contact and of a hidden one. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @Before
    public void setUp() {
        Host.install();
    }

    /**
     * The fixed "scrolPosicion" of "2" is what the later checks expect back in
     * "scrolPosicionVisible" and "scrolPosicionInvisible", so changing it here means changing
     * those assertions too.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, ContactInfo contact) {
        Intent intent = new Intent(Host.app(), screen);
        intent.putExtra("contacto", contact);
        intent.putExtra("scrolPosicion", "2");
        return Host.start(screen, intent);
    }

    /**
     * Takes index 0 under an empty filter, so it relies on each test having put exactly one
     * contact on the phone; with none it throws IndexOutOfBoundsException.
     */
    private static ContactInfo firstPhoneContact() {
        return new ContactsRepository().loadDeviceContacts("", Host.app()).get(0);
    }

    /**
     * Passes an empty list as the second argument and takes index 0, so at least one hidden row
     * must exist.
     */
    private static ContactInfo firstHiddenContact() {
        return new ContactsRepository().loadHiddenContacts("", new ArrayList<ContactInfo>(), Host.app()).get(0);
    }

    /**
     * Consumes exactly one started intent; if nothing was started, intent is null and getAction
     * throws NullPointerException instead of a clear assertion failure.
     */
    private static void assertOpened(String action, String data) {
        Intent intent = Host.nextStarted();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    /**
     * Counts rows straight in the ContactosHide table rather than through the DAO, so it shows
     * what was really stored. count(*) yields one row even on an empty table, so moveToFirst
     * always lands on it; try-with-resources closes the cursor.
     */
    private static int hiddenCount() {
        try (Cursor cursor = new ContactsDatabaseHelper(Host.app()).getReadableDatabase().rawQuery("select count(*) from ContactosHide", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void phoneContactShowsItsNumbersAndEachButtonOpensItsApp() {
        // Three numbers fill all three number rows, which is why LayoutNumber3 must be visible.
        // The returned id builds the contact URI checked at the Detalles step.
        int id = Host.addContact("Ana", "111", "222", "333");
        DetalleContactActivity detail = open(DetalleContactActivity.class, firstPhoneContact());
        assertEquals("Ana", ((TextView) detail.findViewById(R.id.textViewNombre)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.LayoutNumber3).getVisibility());
        // Handlers are called directly with a null View. Each call starts one intent that the next
        // line consumes, so the order of calls and checks must match.
        detail.Llamar(null);
        assertOpened(Intent.ACTION_DIAL, "tel:111");
        detail.EnviarSMS2(null);
        assertOpened(Intent.ACTION_SENDTO, "smsto:222");
        detail.WhatsappMensaje3(null);
        // Only the URL prefix is checked, so the number format after "phone=" is not pinned down.
        assertTrue(Host.nextStarted().getDataString().startsWith("https://api.whatsapp.com/send?phone="));
        detail.call(null);
        assertOpened(Intent.ACTION_DIAL, "tel:111");
        detail.Detalles(null);
        assertOpened(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI + "/" + id);
        detail.AbrirContacto(null);
        assertOpened(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI.toString());

        // The hide flow needs the click followed by the dialog confirm. Afterwards there is one
        // hidden row, and the phone list is empty.
        detail.findViewById(R.id.buttonOcultar).performClick();
        Host.confirm();
        assertEquals(1, hiddenCount());
        assertEquals(0, new ContactsRepository().loadDeviceContacts("", Host.app()).size());
        // nextStarted(MainActivity.class) skips any other intents queued before the return to the
        // list.
        assertEquals("2", Host.nextStarted(MainActivity.class).getStringExtra("scrolPosicionVisible"));
    }

    @Test
    public void oneNumberContactHidesRowsTwoAndThreeAndDeleteAndUpReturnToTheList() {
        // With a single number, rows two and three must be anything but VISIBLE (GONE or INVISIBLE
        // both pass).
        Host.addContact("Bruno", "444");
        DetalleContactActivity detail = open(DetalleContactActivity.class, firstPhoneContact());
        assertTrue(detail.findViewById(R.id.LayoutNumber2).getVisibility() != View.VISIBLE);
        assertTrue(detail.findViewById(R.id.LayoutNumber3).getVisibility() != View.VISIBLE);
        // The Up item returns to MainActivity marked authorized with "Autorizado" "S".
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertEquals("S", Host.nextStarted(MainActivity.class).getStringExtra("Autorizado"));
        // A fresh screen is opened for the delete flow. Deleting leaves no hidden row (0 below),
        // which tells delete apart from hide.
        detail = open(DetalleContactActivity.class, firstPhoneContact());
        detail.findViewById(R.id.buttonEliminar).performClick();
        Host.confirm();
        assertEquals(0, new ContactsRepository().loadDeviceContacts("", Host.app()).size());
        assertEquals(0, hiddenCount());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailScreensOpenedWithoutAContactDoNotCrash() {
        // Passes if the screens start with no extras at all without throwing.
        Host.start(DetalleContactActivity.class);
        // Back on the hidden-contact screen returns to the list with "tabOculto" set, so the
        // hidden tab is shown.
        Host.start(DetalleContacOcultoActivity.class).onBackPressed();
        assertEquals("S", Host.nextStarted(MainActivity.class).getStringExtra("tabOculto"));
    }

    @Test
    public void hiddenContactIsEditedAndRestoredToThePhone() {
        // The number "666" is the one the screen shows in row two and dials through Llamar2. On
        // restore it comes back as getExtra1.
        new HiddenContactsDao(Host.app()).insertContact("Carla", "555", "", "666", "");
        DetalleContacOcultoActivity detail = open(DetalleContacOcultoActivity.class, firstHiddenContact());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.LayoutNumber2).getVisibility());
        detail.EnviarSMS(null);
        assertOpened(Intent.ACTION_SENDTO, "smsto:555");
        detail.Llamar2(null);
        assertOpened(Intent.ACTION_DIAL, "tel:666");
        detail.Detalles(null);
        // For a hidden contact, Detalles opens SHOW_OR_CREATE_CONTACT on the first number's tel
        // URI. The phone contact's screen opens its contact URI by id instead.
        assertOpened(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, "tel:555");

        // Both fields are typed into the dialog that the click opened before confirming. The edit
        // must reach both the shown name and the stored row, as the next two checks show.
        detail.findViewById(R.id.buttonModificar).performClick();
        ((EditText) Host.dialog().findViewById(R.id.editNombre)).setText("Carla Ruiz");
        ((EditText) Host.dialog().findViewById(R.id.edit_numero)).setText("777");
        Host.confirm();
        assertEquals("Carla Ruiz", ((TextView) detail.findViewById(R.id.textViewNombre)).getText().toString());
        assertEquals("Carla Ruiz 777", firstHiddenContact().getName() + " " + firstHiddenContact().getPhone());

        detail.findViewById(R.id.buttonRestaurar).performClick();
        Host.confirm();
        assertEquals(0, hiddenCount());
        ContactInfo restored = firstPhoneContact();
        // The restored phone contact keeps the edited name and number ("Carla Ruiz", "777") and
        // carries the second number "666" as extra1.
        assertEquals("Carla Ruiz 777 666", restored.getName() + " " + restored.getPhone() + " " + restored.getExtra1());
        Intent back = Host.nextStarted(MainActivity.class);
        assertEquals("S", back.getStringExtra("tabOculto"));
        // The return intent carries the tab flag and the same "2" that open passed in.
        assertEquals("2", back.getStringExtra("scrolPosicionInvisible"));
    }

    @Test
    public void hiddenContactIsDeleted() {
        new HiddenContactsDao(Host.app()).insertContact("Dora", "888", "", "", "");
        DetalleContacOcultoActivity detail = open(DetalleContacOcultoActivity.class, firstHiddenContact());
        // Opening the hidden screen starts no other activity, which keeps the queue empty for the
        // checks after delete.
        assertNull(Host.nextStarted());
        detail.findViewById(R.id.buttonEliminar).performClick();
        Host.confirm();
        assertEquals(0, hiddenCount());
        // Deleting a hidden contact does not put it back on the phone. Afterwards the app returns
        // to the authorized list.
        assertEquals(0, new ContactsRepository().loadDeviceContacts("", Host.app()).size());
        assertEquals("S", Host.nextStarted(MainActivity.class).getStringExtra("Autorizado"));
    }
}
