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
     * Maps the current row to an Option: the app id comes from User_AppId, the token from
     * User_AppToken and the open state from User_AppOpen. Returns null if a read throws.
     */
    private static Option cursorToRecord(Cursor cursor) {
        Option record = null;
        try {
            record = new Option();

            record.setAppId(cursor.getInt(cursor.getColumnIndex("User_AppId")));
            record.setToken(cursor.getString(cursor.getColumnIndex("User_AppToken")));
            record.setOpenState(cursor.getInt(cursor.getColumnIndex("User_AppOpen")));

        } catch (Exception ex) {
            ex.printStackTrace();
            record = null;
        }
        return record;
    }

    private void openWritableDatabase() {
        database = dbHelper.getWritableDatabase();
    }

    public final Option getRecord(int id) {
        Option result = null;

        // Opens its own connection and closes it before returning. Returns null when no row has
        // this id.
        database = dbHelper.getReadableDatabase();

        // The id is formatted in with %d. For example, id 7 gives "SELECT * FROM User WHERE
        // User_AppId = 7".
        String selectQuery = String.format("SELECT * FROM %s WHERE %s = %d", "User", "User_AppId", id);
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            result = cursorToRecord(cursor);
        }

        cursor.close();
        database.close();

        return result;
    }

    // Updates the row when one with this id exists, otherwise inserts a new one.
    public final Option saveRecord(int appId, String appToken, int appOpen) {

        Option savedRecord;

        // getRecord closes its connection, so each branch below opens a new writable one.
        if (this.getRecord(appId) != null) {

            savedRecord = new Option();

            savedRecord.setAppId(appId);
            savedRecord.setToken(appToken);
            savedRecord.setOpenState(appOpen);

            updateRecord(savedRecord);
        } else {

            savedRecord = new Option();

            savedRecord.setAppId(appId);
            savedRecord.setToken(appToken);
            savedRecord.setOpenState(appOpen);

            try {

                openWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("User_AppId", savedRecord.getAppId());
                values.put("User_AppToken", savedRecord.getToken());
                values.put("User_AppOpen", savedRecord.getOpenState());

                // Failures are only logged. The returned Option is built either way, whether or
                // not the row was stored.
                database.insert("User", null, values);

                database.close();

            } catch (Exception exp) {
                exp.printStackTrace();
            }

        }

        return savedRecord;
    }

    /**
     * Writes the token and open value to the row whose User_AppId equals record.getAppId(). The id
     * itself is never changed, and exceptions are logged and swallowed.
     */
    public final void updateRecord(Option record) {

        try {

            openWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("User_AppToken", record.getToken());
            values.put("User_AppOpen", record.getOpenState());

            String whereClause = String.format("%s = %s", "User_AppId", record.getAppId());
            database.update("User", values, whereClause, null);

            database.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
