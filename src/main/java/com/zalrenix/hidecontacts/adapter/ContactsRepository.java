/*
 * Builds in-memory contact lists from two sources. loadDeviceContacts reads the system's
 * phone-number rows and merges them into one ContactInfo per contact with up to three distinct
 * numbers. loadHiddenContacts reads the app's ContactosHide table for the profile that
 * Prefs.isRealMode selects, marks the rows hidden and appends them to the caller's list.
 * samePhoneDigits compares two numbers by their digits only, and the merge step uses it to skip
 * repeated numbers.
 */
package com.zalrenix.hidecontacts.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;

import com.zalrenix.hidecontacts.database.ContactsDatabaseHelper;
import com.zalrenix.hidecontacts.model.ContactInfo;
import com.zalrenix.hidecontacts.util.Prefs;

import java.util.ArrayList;

public class ContactsRepository {
    public ContactsRepository(){}

    /**
     * The query is sorted by display name, and rows are grouped by consecutive equal contact_id,
     * so the rows of one contact are assumed to be adjacent. path is not used.
     */
    public ArrayList<ContactInfo> loadDeviceContacts(String path, Context ctx){
        // Exceptions in the body are swallowed, so whatever was collected before a failure is
        // returned.
        ArrayList<ContactInfo> lista = new ArrayList<>();
        try{
            ContentResolver contentResolver = ctx.getContentResolver();
            Cursor cursor = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String []{
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                            ContactsContract.CommonDataKinds.Phone.NUMBER  },
                    null, null,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME+" ASC");

            if (cursor != null) {
                // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop never runs,
                // vacio stays true and nothing is added.
                cursor.moveToFirst();
                ContactInfo contactInfo = new ContactInfo();

                boolean vacio=true;
                contactInfo.setPhone("");
                contactInfo.setExtra1("");
                contactInfo.setExtra2("");

                int currentId = 0;

                while (!cursor.isAfterLast()) {

                    // The id is read first to detect a contact boundary before the row's other
                    // fields overwrite the object.
                    contactInfo.setId(cursor.getInt(cursor.getColumnIndex("contact_id")));


                    // The first row seeds currentId, the id of the contact currently being built.
                    if(vacio){ currentId=contactInfo.getId(); vacio=false;}

                    // At a boundary the object still holds the previous contact's fields, but its
                    // id was just overwritten, so the id is set back to currentId before saving.
                    // For row ids 5, 5, 9, the third row reads 9, saves the object as contact 5,
                    // starts a new object and sets currentId to 9.
                    if(currentId!=contactInfo.getId()){//empieza otro contacto: guardo el anterior con su id
                        int nextId=contactInfo.getId();
                        contactInfo.setId(currentId);
                        lista.add(contactInfo);
                        contactInfo = new ContactInfo();//agrego otro
                        contactInfo.setPhone("");contactInfo.setExtra1("");contactInfo.setExtra2("");
                        currentId=nextId;}

                    contactInfo.setHidden(false);
                    contactInfo.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    contactInfo.setImage(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)));
                    contactInfo.setId(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));

                    //Si el numero normalizado es vacio uso el numero solo con digitos
                    String phone=""+cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                    if(phone.equals("null")||phone.equals("")){
                        phone=""+cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("[^0-9]","");
                    }

                    //numeros extra del mismo contacto
                    if (!contactInfo.getPhone().equals("") && contactInfo.getPhone() != null) {
                        if (!contactInfo.getExtra1().equals("") && !contactInfo.getExtra1().equals("null")) {
                            if ((contactInfo.getExtra2().equals("") || contactInfo.getExtra2().equals("null")) && !samePhoneDigits(contactInfo.getPhone(),phone))
                                contactInfo.setExtra2(phone);
                        }
                        else if(!samePhoneDigits(contactInfo.getPhone(),phone))
                            contactInfo.setExtra1(phone);
                    }
                    // The first row's number is the primary phone; the next two go to extra1 and
                    // extra2.
                    else contactInfo.setPhone(""+phone);

                    cursor.moveToNext();
                }



                // The loop saves a contact only at a boundary, so the last contact is added here.
                if(!vacio)
                    lista.add(contactInfo);
            }
            cursor.close();
        } catch (Exception e){
        }

        return lista;
    }

    /**
     * The hidden rows are appended to the given list, and that same list is returned. path is not
     * read.
     */
    public ArrayList<ContactInfo> loadHiddenContacts(String path, ArrayList<ContactInfo> lista, Context  ctx){
        //region DataBase
        Cursor cursor_ContactosBD = null;

        SQLiteDatabase BaseDeDatos=null;

        try {
            ContactsDatabaseHelper administrador = new ContactsDatabaseHelper(ctx);
            BaseDeDatos= administrador.getWritableDatabase();

            // ifnull turns missing extras into '', so the string reads below get text instead of
            // null.
            cursor_ContactosBD = BaseDeDatos.rawQuery("select id,nombre,numero,imagen,ifnull(extra1,'')  extra1,ifnull(extra2,'')  extra2 from ContactosHide where perfilReal=1 order by nombre", null);

            if (! Prefs.isRealMode(ctx)) {
                // This second query replaces the first cursor, closed here, when the real profile
                // is not active.
                cursor_ContactosBD.close();
                cursor_ContactosBD = BaseDeDatos.rawQuery("select id,nombre,numero,imagen,ifnull(extra1,'')  extra1,ifnull(extra2,'')  extra2 from ContactosHide where perfilReal=0 order by nombre", null);
            }
        }catch(Exception e){
        }

        if (cursor_ContactosBD.moveToFirst()) {
            do {

                ContactInfo cp = new ContactInfo();
                cp.setId(cursor_ContactosBD.getInt(0));
                cp.setName(cursor_ContactosBD.getString(1).toString());
                cp.setPhone(cursor_ContactosBD.getString(2).toString());
                cp.setImage(cursor_ContactosBD.getString(3).toString());
                cp.setExtra1(""+cursor_ContactosBD.getString(4).toString());
                cp.setExtra2(cursor_ContactosBD.getString(5).toString());

                //propiedad de los ocultos
                cp.setHidden(true);

                lista.add(cp);
            } while (cursor_ContactosBD.moveToNext());
        }

        // A new helper is created on every call, and the cursor and the database are both closed
        // before returning.
        cursor_ContactosBD.close();
        BaseDeDatos.close();

        //endregion

        return lista;
    }

    /**
     * Only digits are compared, so "+1 555-0100" and "15550100" are equal. Both arguments must be
     * non-null.
     */
    public boolean samePhoneDigits(String one, String two){
        return  one.replaceAll("[^0-9]", "")
                .equals(two.replaceAll("[^0-9]", "") );
    }
}
