/*
 * Drives MainActivity and ContactsRepository against the phone's contacts and the ContactosHide
 * table, after Host.install and a stored PIN lock type. The helpers open the screen authorized,
 * switch tabs, press a row's hide/restore button and read the hidden table straight from SQLite.
 * Each test therefore checks both what the screen shows and what is stored.
 */
package com.zalrenix.hidecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.adapter.ContactsAdapter;
import com.zalrenix.hidecontacts.adapter.ContactsRepository;
import com.zalrenix.hidecontacts.database.ContactsDatabaseHelper;
import com.zalrenix.hidecontacts.database.HiddenContactsDao;
import com.zalrenix.hidecontacts.model.ContactInfo;
import com.zalrenix.hidecontacts.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Jobs 12 to 14: both lists, the search, hiding and restoring from a row. */
@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {

    @Before
    public void setUp() {
        Host.install();
        Prefs.put(Host.app(), Prefs.modeKey, "Pin", Prefs.prefsName);
    }

    private static MainActivity openAuthorized() {
        return Host.start(MainActivity.class, "Autorizado", "S");
    }

    private static List<String> names(ContactsAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (ContactInfo contact : adapter.contactList) names.add(contact.getName());
        return names;
    }

    private static int iconOf(TabLayout tabs, int tab) {
        // Reads, through Robolectric's shadow, the resource id that the tab icon drawable was
        // created from.
        return shadowOf(tabs.getTabAt(tab).getIcon()).getCreatedFromResId();
    }

    private static void selectTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Runs after the switch so that the caller asserts on the state the switch leaves.
        Host.idle();
    }

    /** Presses the row's hide/restore button and confirms. */
    private static void toggleRow(MainActivity main, int tab, int row) {
        // Tab 0 uses the phone list and any other tab uses the hidden list.
        androidx.recyclerview.widget.RecyclerView list = tab == 0 ? main.pagerAdapter.visibleFragment.recyclerView : main.pagerAdapter.hiddenFragment.recyclerView;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.bOcultar).performClick();
        Host.confirm();
    }

    private static List<String> hiddenRows() {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = new ContactsDatabaseHelper(Host.app()).getReadableDatabase();
        // perfilReal is read as an int, so a row hidden in the real profile prints 1, as in "Ana
        // 111 222 1".
        try (Cursor cursor = db.rawQuery("select nombre, numero, extra1, perfilReal from ContactosHide order by id", null)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getInt(3));
        }
        // The helper opened its own database, so it closes it after the cursor.
        db.close();
        return rows;
    }

    @Test
    public void devicesContactsKeepEachContactWithItsNumbersInOrder() {
        Host.addContact("Bruno", "333");
        // Added second but expected first, because the list is sorted by name. Ana's three numbers
        // fill phone, extra1 and extra2 in order.
        int ana = Host.addContact("Ana", "111", "222", "444");
        Host.addContact("Carla", "+34 600-555");
        ArrayList<ContactInfo> contacts = new ContactsRepository().loadDeviceContacts("", Host.app());
        assertEquals(3, contacts.size());
        ContactInfo first = contacts.get(0);
        assertEquals(ana, first.getId());
        assertEquals("Ana 111 222 444", first.getName() + " " + first.getPhone() + " " + first.getExtra1() + " " + first.getExtra2());
        assertEquals("Bruno 333", contacts.get(1).getName() + " " + contacts.get(1).getPhone());
        // Only the digits of "+34 600-555" are kept, giving "34600555".
        assertEquals("Carla 34600555", contacts.get(2).getName() + " " + contacts.get(2).getPhone());
    }

    @Test
    public void tabsListPhoneAndHiddenContactsWithSwitchingIconsAndEmptyViews() {
        int ana = Host.addContact("Ana", "111");
        Host.addPhoto(ana, new byte[]{1, 2, 3});
        // Inserted while the real profile is on; Señuelo below is inserted with it off, so each
        // profile's hidden list shows only its own contacts.
        new HiddenContactsDao(Host.app()).insertContact("Oculta", "999", "", "", "");
        Prefs.setRealMode(Host.app(), "N");
        new HiddenContactsDao(Host.app()).insertContact("Señuelo", "888", "", "", "");
        Prefs.setRealMode(Host.app(), "S");
        MainActivity main = openAuthorized();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(List.of("Ana"), names(main.pagerAdapter.visibleFragment.adapter));
        // The photo added above must reach the row as a URI starting with "file:".
        assertTrue(main.pagerAdapter.visibleFragment.adapter.contactList.get(0).getImage().startsWith("file:"));
        // Each tab swaps between two drawables: tab 0 shows cont while selected and uncont
        // otherwise, and tab 1 shows visbl while selected and unvisdt otherwise.
        assertEquals(R.drawable.cont, iconOf(tabs, 0));
        assertEquals(R.drawable.unvisdt, iconOf(tabs, 1));
        selectTab(main, 1);
        assertEquals(List.of("Oculta"), names(main.pagerAdapter.hiddenFragment.adapter));
        assertEquals(R.drawable.uncont, iconOf(tabs, 0));
        assertEquals(R.drawable.visbl, iconOf(tabs, 1));
        // sms_lista_vacia stays INVISIBLE while the list has rows and turns VISIBLE once it is
        // empty, as checked at the end.
        assertEquals(View.INVISIBLE, main.pagerAdapter.hiddenFragment.getView().findViewById(R.id.sms_lista_vacia).getVisibility());

        Prefs.setRealMode(Host.app(), "N");
        main = openAuthorized();
        selectTab(main, 1);
        assertEquals(List.of("Señuelo"), names(main.pagerAdapter.hiddenFragment.adapter));
        selectTab(main, 0);
        // Deleting Ana by contact id and reloading leaves the phone list empty.
        main.getContentResolver().delete(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("" + ana).build(), null, null);
        main.pagerAdapter.visibleFragment.loadContacts();
        assertEquals(View.VISIBLE, main.pagerAdapter.visibleFragment.getView().findViewById(R.id.sms_lista_vacia).getVisibility());
    }

    @Test
    public void searchFiltersBothListsByNameOrDigits() {
        Host.addContact("Ana López", "+34 600-111");
        Host.addContact("Bruno", "611");
        Host.addContact("700 800", "700800");
        new HiddenContactsDao(Host.app()).insertContact("Anabel", "+34-700", "", "", "");
        MainActivity main = openAuthorized();
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        ContactsAdapter visible = main.pagerAdapter.visibleFragment.adapter, hidden = main.pagerAdapter.hiddenFragment.adapter;
        // Name matching ignores case: "ANA" finds Ana López and Anabel, but not Bruno or "700
        // 800".
        search.setQuery("ANA", true);
        assertEquals(List.of("Ana López"), names(visible));
        assertEquals(List.of("Anabel"), names(hidden));
        // The query's digits, 346, are matched against the numbers' digits. Ana López's 34600111
        // contains them, while Anabel's 34700 and Bruno's 611 do not.
        search.setQuery("+34-6", true);
        assertEquals(List.of("Ana López"), names(visible));
        assertEquals(List.of(), names(hidden));
        // "3470" matches Anabel's 34700 only through its digits, since no name contains it.
        search.setQuery("3470", true);
        assertEquals(List.of("Anabel"), names(hidden));
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        // Clearing the search restores the full lists, sorted so that "700 800" comes before "Ana
        // López".
        assertEquals(List.of("700 800", "Ana López", "Bruno"), names(visible));
        assertEquals(List.of("Anabel"), names(hidden));
        // One holder is bound to row 1 and then to row 0, and row 0's number view must end up
        // empty, so no number text is left over from row 1.
        ContactsAdapter.ContactViewHolder recycled = visible.onCreateViewHolder(main.pagerAdapter.visibleFragment.recyclerView, 0);
        visible.onBindViewHolder(recycled, 1);
        visible.onBindViewHolder(recycled, 0);
        assertEquals("", ((TextView) recycled.itemView.findViewById(R.id.numero)).getText().toString());
        assertEquals(View.INVISIBLE, main.pagerAdapter.visibleFragment.getView().findViewById(R.id.sms_lista_vacia).getVisibility());
    }

    @Test
    public void hidingFromTheRowMovesTheContactToTheHiddenTabAndRestoringBringsItBack() {
        Host.addContact("Ana", "111", "222");
        Host.addContact("Bruno", "333");
        MainActivity main = openAuthorized();
        toggleRow(main, 0, 0);
        // Hiding stores the name, first number and extra1 with perfilReal 1, and removes Ana from
        // the phone, leaving only Bruno in both the list and the contacts provider.
        assertEquals(List.of("Ana 111 222 1"), hiddenRows());
        assertEquals(List.of("Bruno"), names(main.pagerAdapter.visibleFragment.adapter));
        assertEquals(1, new ContactsRepository().loadDeviceContacts("", main).size());
        selectTab(main, 1);
        assertEquals(List.of("Ana"), names(main.pagerAdapter.hiddenFragment.adapter));

        // Restoring deletes the hidden row and writes Ana back to the phone with both numbers in
        // their original order.
        toggleRow(main, 1, 0);
        assertEquals(List.of(), hiddenRows());
        assertEquals(List.of(), names(main.pagerAdapter.hiddenFragment.adapter));
        ArrayList<ContactInfo> phone = new ContactsRepository().loadDeviceContacts("", main);
        assertEquals("Ana 111 222", phone.get(0).getName() + " " + phone.get(0).getPhone() + " " + phone.get(0).getExtra1());
        selectTab(main, 0);
        assertEquals(List.of("Ana", "Bruno"), names(main.pagerAdapter.visibleFragment.adapter));
    }

    @Test
    public void listsShowWhatChangedElsewhereWhenTheAppComesBack() {
        int ana = Host.addContact("Ana", "111");
        // Built through a controller so the test can stop and restart the same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Host.app(), MainActivity.class).putExtra("Autorizado", "S")).setup();
        Host.idle();
        controller.pause().stop();
        // While the activity is stopped, Ana is added to the hidden table and deleted from the
        // phone.
        new HiddenContactsDao(Host.app()).insertContact("Ana", "111", "", "", "");
        Host.app().getContentResolver().delete(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("" + ana).build(), null, null);
        // On return, both lists must show these changes without the screen being opened again.
        controller.restart().resume();
        Host.idle();
        MainActivity main = controller.get();
        assertEquals(List.of(), names(main.pagerAdapter.visibleFragment.adapter));
        assertEquals(List.of("Ana"), names(main.pagerAdapter.hiddenFragment.adapter));
    }
}
