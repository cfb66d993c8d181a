/*
 * Opens the app's SQLite file ContactosBD.db at schema version 1 and creates its single
 * ContactosHide table on first use. onUpgrade does nothing, so raising the version alone changes
 * no schema.
 */
package com.zalrenix.hidecontacts.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class ContactsDatabaseHelper extends SQLiteOpenHelper {
    public ContactsDatabaseHelper(@Nullable Context context) {
        super(context, "ContactosBD.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // perfilReal holds the profile flag that HiddenContactsDao writes as 1 or 0 and
        // loadHiddenContacts filters on.
        db.execSQL("create table ContactosHide("+"id integer primary key autoincrement, nombre text, numero text, imagen text,perfilReal boolean, extra1 text,extra2 text,extra3 text,extra4 text,extra5 text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
