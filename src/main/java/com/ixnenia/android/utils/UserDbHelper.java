/*
 * Opens the SQLite database "UserDto" with a single User table. The table is keyed by app id and
 * holds an open flag that defaults to 0, plus a token.
 */
package com.ixnenia.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UserDbHelper extends SQLiteOpenHelper {

    public UserDbHelper(Context context) {
        // This is schema version 4. When the file on disk has a lower version, onUpgrade drops the
        // User table and recreates it, so stored rows are lost.
        super(context, "UserDto", null, 4);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE User(User_AppId INTEGER PRIMARY KEY NOT NULL, User_AppOpen INTEGER  DEFAULT 0 NOT NULL, User_AppToken TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + "User");
        onCreate(database);
    }
}
