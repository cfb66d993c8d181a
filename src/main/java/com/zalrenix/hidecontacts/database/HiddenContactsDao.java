/*
 * Writes to the ContactosHide table: inserts a hidden contact tagged with the active profile,
 * deletes by id, and updates name and number by id. Each call makes its own helper and writable
 * database and closes it before returning. Insert and update swallow exceptions, but delete does
 * not.
 */
package com.zalrenix.hidecontacts.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalrenix.hidecontacts.util.Prefs;

public class HiddenContactsDao {

    Context ctx;
    public HiddenContactsDao(Context context){
        ctx = context;
    }

    public void deleteContact(int id){
        ContactsDatabaseHelper administrador = new ContactsDatabaseHelper(ctx);
        SQLiteDatabase BaseDeDatos = administrador.getWritableDatabase();
        // Because id is an int, concatenating it builds a plain numeric where clause, and only
        // that one row is deleted.
        BaseDeDatos.delete("ContactosHide","id="+id,null);
        BaseDeDatos.close();
    }

    /**
     * The number is stored in numero exactly as given, with no normalising.
     */
    public void insertContact(String name,String phoneWithFormat, String image,String extra1,String extra2){
        //region DataBase
        try {

            ContactsDatabaseHelper administrador = new ContactsDatabaseHelper(ctx);
            SQLiteDatabase BaseDeDatos = administrador.getWritableDatabase();
            //preparo para guardar
            ContentValues cv = new ContentValues();
            cv.put("nombre", name);
            cv.put("numero",phoneWithFormat);
            // The "" prefix stores a null extra as the text "null" rather than SQL NULL.
            cv.put("extra1", "" + extra1);
            cv.put("extra2", "" + extra2);
            cv.put("imagen", image);
            // The row is tagged 1 in real mode and 0 otherwise. loadHiddenContacts lists only rows
            // that match the current mode, so a contact hidden in one mode does not appear in the
            // other.
            if (Prefs.isRealMode(ctx)) cv.put("perfilReal", 1);
            else cv.put("perfilReal", 0);

            //inserto
            BaseDeDatos.insert("ContactosHide", null, cv);
            BaseDeDatos.close();
        }
        catch (Exception ex){
        }
        //endregion
    }

    public void updateContact(String name,String number,int id){
        try {

            ContactsDatabaseHelper administrador = new ContactsDatabaseHelper(ctx);
            SQLiteDatabase BaseDeDatos = administrador.getWritableDatabase();
            //preparo para guardar
            ContentValues cv = new ContentValues();
            cv.put("nombre", name);
            cv.put("numero", number);

            //actualizo
            BaseDeDatos.update("ContactosHide", cv, "id=" + id, null);
            BaseDeDatos.close();
        }
        catch (Exception ex){
        }
    }
}
