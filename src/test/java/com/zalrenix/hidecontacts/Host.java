/*
 * Sets up the contacts provider and key store the app needs under Robolectric, then acts as the
 * user on screens. It seeds phone contacts through the ContentResolver, starts activities, reads
 * the started-activity queue, confirms dialogs, presses keys by their text and draws lock
 * patterns. Most actions end with idle, so main-looper work caused by a click finishes before the
 * caller asserts. The started-activity queue and the latest dialog belong to the whole
 * application, so a test that reads one intent too many or too few shifts every later check.
 */
package com.zalrenix.hidecontacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.zalrenix.hiddencontact.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Security;
import java.util.ArrayList;

import host.AndroidKeyStoreStandIn;
import host.ContactsProviderStandIn;

/** The host parts Robolectric lacks, and what a user does on the screens. */
public class Host {

    /** Registers the stand-in contacts provider and key store, as a phone has them. */
    public static void install() {
        // Registering under ContactsContract.AUTHORITY makes every resolver call on contacts URIs
        // reach this provider.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        // Security.addProvider does nothing if a provider with the same name is already installed,
        // so the old one is removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        // Runs every task queued on the main looper, including ones that clicks and activity setup
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a phone contact; returns its contact id. */
    public static int addContact(String name, String... numbers) {
        // Inserts an empty raw contact. The last path segment of the returned URI is its row id.
        Uri raw = app().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long id = Long.parseLong(raw.getLastPathSegment());
        addData(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        for (String number : numbers) {
            addData(id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        }
        // The raw id doubles as the contact id that tests put into the contact URI. It is narrowed
        // to int.
        return (int) id;
    }

    public static void addPhoto(int contactId, byte[] jpeg) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, jpeg);
        app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private static void addData(long rawId, String mimeType, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(column, value);
        app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** The launcher's intent, resolved as the launcher does (through the enabled icon alias). */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ActivityInfo info = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // An alias resolves to an ActivityInfo whose targetActivity names the real class; for
        // example, the calculator alias gives MainActivity. A plain activity has a null
        // targetActivity, so its own name is used.
        return intent.setClassName(info.packageName, info.targetActivity != null ? info.targetActivity : info.name);
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible. idle then runs anything those steps queued.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    public static <T extends Activity> T start(Class<T> activity, String... extras) {
        Intent intent = new Intent(app(), activity);
        // Reads extras as key-value pairs. An odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(activity, intent);
    }

    /** The next activity any screen started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Skips started activities until one of the given class; fails if there is none. */
    public static Intent nextStarted(Class<?> activity) {
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            // Intents without a component, such as view or dial intents, are consumed and skipped
            // here.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) return intent;
        }
        // Every intent skipped on the way is lost even when this fails, so later checks see a
        // shorter queue.
        throw new AssertionError("not started: " + activity.getSimpleName());
    }

    /** Starts the activity that the last screen asked for. */
    public static <T extends Activity> T follow(Class<T> activity) {
        return start(activity, nextStarted(activity));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the confirm button of the dialog on screen. */
    public static void confirm() {
        // Throws NullPointerException if no dialog has been created yet. idle lets the dialog's
        // click handler finish.
        dialog().findViewById(R.id.btn_dialog).performClick();
        idle();
    }

    /** Clicks the shown view whose text is exactly the given one (a calculator or PIN key). */
    public static void press(Activity activity, String... keys) {
        for (String key : keys) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text, so "1" would also
            // find "12". The loop below keeps only shown views whose text equals the key exactly,
            // and the last match wins.
            activity.getWindow().getDecorView().findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
            View hit = null;
            for (View view : found) {
                if (view.isShown() && ((android.widget.TextView) view).getText().toString().equals(key)) hit = view;
            }
            if (hit == null) throw new AssertionError("no key " + key);
            hit.performClick();
        }
        // Runs the looper once after the whole key sequence, not after each key.
        idle();
    }

    /** Draws a pattern through the given dots (0 to 8, row by row) with the finger. */
    public static void draw(PatternLockView view, int... dots) {
        // Dot n sits in column n % 3 and row n / 3. For example, dot 5 is column 2, row 1, so it
        // is touched at 2.5 cell widths and 1.5 cell heights, the cell centre.
        float cellWidth = view.getWidth() / 3f, cellHeight = view.getHeight() / 3f;
        // Every event shares one time stamp, so the gesture arrives with no elapsed time.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, time, action, (dots[i] % 3 + 0.5f) * cellWidth, (dots[i] / 3 + 0.5f) * cellHeight);
        }
        // Lifts at the last dot. An empty dots array throws ArrayIndexOutOfBoundsException here.
        int last = dots[dots.length - 1];
        touch(view, time, MotionEvent.ACTION_UP, (last % 3 + 0.5f) * cellWidth, (last / 3 + 0.5f) * cellHeight);
        idle();
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch and must not be used afterwards.
        event.recycle();
    }
}
