package com.ixnenia.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnenia.android.model.Option;

public final class UserDao {

    private SQLiteDatabase database;
    private UserDbHelper dbHelper;

    public UserDao(Context context) {
        this.dbHelper = new UserDbHelper(context);
    }

    /**
     * Maps the current row to an Option: the id comes from User_AppId, the label from
     * User_AppToken and the value from User_AppOpen. Returns null if a read throws.
     */
    private static Option cursorToUser(Cursor cursor) {
        Option user = null;
        try {
            user = new Option();

            user.setId(cursor.getInt(cursor.getColumnIndex("User_AppId")));
            user.setLabel(cursor.getString(cursor.getColumnIndex("User_AppToken")));
            user.setValue(cursor.getInt(cursor.getColumnIndex("User_AppOpen")));

        } catch (Exception ex) {
            ex.printStackTrace();
            user = null;
        }
        return user;
    }

    private void openWritableDatabase() {
        database = dbHelper.getWritableDatabase();
    }

    public final Option getUser(int id) {
        Option result = null;

        // Opens its own connection and closes it before returning. Returns null when no row has
        // this id.
        database = dbHelper.getReadableDatabase();

        // The id is formatted in with %d. For example, id 7 gives "SELECT * FROM User WHERE
        // User_AppId = 7".
        String selectQuery = String.format("SELECT * FROM %s WHERE %s = %d", "User", "User_AppId", id);
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            result = cursorToUser(cursor);
        }

        cursor.close();
        database.close();

        return result;
    }

    // Updates the row when one with this id exists, otherwise inserts a new one.
    public final Option saveUser(int appId, String appToken, int appOpen) {

        Option savedUser;

        // getUser closes its connection, so each branch below opens a new writable one.
        if (this.getUser(appId) != null) {

            savedUser = new Option();

            savedUser.setId(appId);
            savedUser.setLabel(appToken);
            savedUser.setValue(appOpen);

            updateUser(savedUser);
        } else {

            savedUser = new Option();

            savedUser.setId(appId);
            savedUser.setLabel(appToken);
            savedUser.setValue(appOpen);

            try {

                openWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("User_AppId", savedUser.getId());
                values.put("User_AppToken", savedUser.getLabel());
                values.put("User_AppOpen", savedUser.getValue());

                // Failures are only logged. The returned Option is built either way, whether or
                // not the row was stored.
                database.insert("User", null, values);

                database.close();

            } catch (Exception exp) {
                exp.printStackTrace();
            }

        }

        return savedUser;
    }

    /**
     * Writes the token and open value to the row whose User_AppId equals user.getId(). The id
     * itself is never changed, and exceptions are logged and swallowed.
     */
    public final void updateUser(Option user) {

        try {

            openWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("User_AppToken", user.getLabel());
            values.put("User_AppOpen", user.getValue());

            String whereClause = String.format("%s = %s", "User_AppId", user.getId());
            database.update("User", values, whereClause, null);

            database.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
