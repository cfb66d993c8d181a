// Stand-in for the phone's contacts provider (authority "com.android.contacts"), written for this
// project because Robolectric has none. Tests register it with
// Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY).
// State lives in memory in this instance: raw contacts and their data rows. Only what the app
// uses is supported: inserting raw contacts and name/phone/photo data rows (also through
// applyBatch with back references), listing phone rows, and deleting a contact.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps raw contacts and data rows in memory and answers a few contacts URIs from them; unlike the
 * real provider, it derives no normalized numbers and supports no update.
 */
public class ContactsProviderStandIn extends ContentProvider {

    private static final int RAW_CONTACTS = 1;
    private static final int DATA = 2;
    private static final int PHONES = 3;
    private static final int CONTACT_ID = 4;

    /** Columns a phone query can return; a null projection returns all of them. */
    private static final String[] PHONE_COLUMNS = {
            Phone.DISPLAY_NAME, Phone.PHOTO_URI, Phone.PHOTO_ID,
            Phone.CONTACT_ID, Phone.NORMALIZED_NUMBER, Phone.NUMBER};

    /** One row of the data table. For a photo row, value is the photo's file uri. */
    private static final class DataRow {
        final long id;
        final long rawContactId;
        final String mimeType;
        final String value;
        final Integer phoneType;
        final String normalizedNumber;

        DataRow(long id, long rawContactId, String mimeType, String value,
                Integer phoneType, String normalizedNumber) {
            this.id = id;
            this.rawContactId = rawContactId;
            this.mimeType = mimeType;
            this.value = value;
            this.phoneType = phoneType;
            this.normalizedNumber = normalizedNumber;
        }
    }

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    /** Raw contact ids; each raw contact is its own contact, so contact id = raw contact id. */
    private final Set<Long> rawContacts = new LinkedHashSet<>();
    /** Data rows in insertion order. */
    private final List<DataRow> dataRows = new ArrayList<>();
    private long nextRawContactId = 1;
    private long nextDataId = 1;

    @Override
    public boolean onCreate() {
        String authority = ContactsContract.AUTHORITY;
        matcher.addURI(authority, "raw_contacts", RAW_CONTACTS);
        matcher.addURI(authority, "data", DATA);
        matcher.addURI(authority, "data/phones", PHONES);
        matcher.addURI(authority, "contacts/#", CONTACT_ID);
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        switch (matcher.match(uri)) {
            case RAW_CONTACTS: {
                // ACCOUNT_TYPE / ACCOUNT_NAME (possibly null) are accepted and not kept.
                long id = nextRawContactId++;
                rawContacts.add(id);
                return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
            }
            case DATA:
                return insertData(values);
            default:
                throw new UnsupportedOperationException("insert not supported for " + uri);
        }
    }

    private Uri insertData(ContentValues values) {
        Long rawContactId = values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
        if (rawContactId == null || !rawContacts.contains(rawContactId)) {
            throw new IllegalArgumentException("No raw contact with id " + rawContactId);
        }
        String mimeType = values.getAsString(ContactsContract.Data.MIMETYPE);
        long id = nextDataId++;
        DataRow row;
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
            row = new DataRow(id, rawContactId, mimeType,
                    values.getAsString(StructuredName.DISPLAY_NAME), null, null);
        } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // The normalized number is kept only as inserted and is null when the caller gives
            // none, whereas the real provider derives it from the number.
            row = new DataRow(id, rawContactId, mimeType, values.getAsString(Phone.NUMBER),
                    values.getAsInteger(Phone.TYPE), values.getAsString(Phone.NORMALIZED_NUMBER));
        } else if (Photo.CONTENT_ITEM_TYPE.equals(mimeType)) {
            byte[] photo = values.getAsByteArray(Photo.PHOTO);
            // The photo bytes go to a file in the cache directory and PHOTO_URI becomes its file
            // uri; the real provider keeps a thumbnail in the data row and reports the photo as a
            // content uri.
            String photoUri = photo == null ? null : savePhoto(id, photo);
            row = new DataRow(id, rawContactId, mimeType, photoUri, null, null);
        } else {
            throw new UnsupportedOperationException("mimetype not supported: " + mimeType);
        }
        dataRows.add(row);
        return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);
    }

    private String savePhoto(long dataId, byte[] photo) {
        File file = new File(getContext().getCacheDir(), "contact_photo_" + dataId + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        } catch (IOException e) {
            throw new IllegalStateException("Could not store photo", e);
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * Phone rows, one per number, ordered by display name (ignoring case), then contact id, then
     * insertion; this is the only order offered, whatever sortOrder says. No selection support.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        if (matcher.match(uri) != PHONES) {
            throw new UnsupportedOperationException("query not supported for " + uri);
        }
        if (selection != null) {
            throw new UnsupportedOperationException("selection not supported: " + selection);
        }
        String[] columns = projection == null ? PHONE_COLUMNS : projection;

        List<DataRow> phones = new ArrayList<>();
        for (DataRow row : dataRows) {
            if (Phone.CONTENT_ITEM_TYPE.equals(row.mimeType)) {
                phones.add(row);
            }
        }
        phones.sort(Comparator
                .comparing((DataRow row) -> displayName(row.rawContactId),
                        Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER))
                .thenComparingLong(row -> row.rawContactId)
                .thenComparingLong(row -> row.id));

        MatrixCursor cursor = new MatrixCursor(columns, phones.size());
        for (DataRow phone : phones) {
            DataRow photo = lastRow(phone.rawContactId, Photo.CONTENT_ITEM_TYPE);
            boolean hasPhoto = photo != null && photo.value != null;
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case Phone.DISPLAY_NAME:
                        values[i] = displayName(phone.rawContactId);
                        break;
                    case Phone.PHOTO_URI:
                        values[i] = hasPhoto ? photo.value : null;
                        break;
                    case Phone.PHOTO_ID:
                        values[i] = hasPhoto ? photo.id : null;
                        break;
                    case Phone.CONTACT_ID:
                        values[i] = phone.rawContactId;
                        break;
                    case Phone.NORMALIZED_NUMBER:
                        values[i] = phone.normalizedNumber;
                        break;
                    case Phone.NUMBER:
                        values[i] = phone.value;
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid column " + columns[i]);
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** The structured name, or like the real provider the first number when there is no name. */
    private String displayName(long rawContactId) {
        DataRow name = lastRow(rawContactId, StructuredName.CONTENT_ITEM_TYPE);
        if (name != null && name.value != null) {
            return name.value;
        }
        for (DataRow row : dataRows) {
            if (row.rawContactId == rawContactId && Phone.CONTENT_ITEM_TYPE.equals(row.mimeType)) {
                return row.value;
            }
        }
        return null;
    }

    private DataRow lastRow(long rawContactId, String mimeType) {
        DataRow found = null;
        for (DataRow row : dataRows) {
            if (row.rawContactId == rawContactId && mimeType.equals(row.mimeType)) {
                found = row;
            }
        }
        return found;
    }

    /** Deletes contacts/<id> with all its data rows; returns 1, or 0 when there is no such contact. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        if (matcher.match(uri) != CONTACT_ID || selection != null) {
            throw new UnsupportedOperationException("delete not supported for " + uri);
        }
        long contactId = ContentUris.parseId(uri);
        if (!rawContacts.remove(contactId)) {
            return 0;
        }
        dataRows.removeIf(row -> row.rawContactId == contactId);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        // Returns no MIME type, while the real provider reports types such as that of a phone list
        // or a single contact.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update fails here, while the real provider updates contacts and data rows.
        throw new UnsupportedOperationException("update not supported for " + uri);
    }
}
