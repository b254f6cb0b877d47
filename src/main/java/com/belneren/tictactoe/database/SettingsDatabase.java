/*
 * Keeps the app's settings in one SQLite table through a single static open helper. init must run
 * before any other call, since every read and write reaches the database through that helper. Text
 * values are quote-escaped on the way in and unescaped on the way out, so a string read back
 * matches what was written. Rows are inserted, updated by id, counted, read (first row only) or
 * all deleted. The helper creates the table on first open and drops and recreates it when the
 * schema version rises.
 */
package com.belneren.tictactoe.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belneren.tictactoe.model.Settings;

public class SettingsDatabase {

    /**
     * Tables dropped by onUpgrade; a new table must be listed here for upgrades to clear it too.
     */
    private static final String[] tableNames = { "table_settings" };
    /**
     * Shared by all calls; stays null until init.
     */
    private static DatabaseHelper dbHelper = null;

    /**
     * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any inner quote;
     * the substring strips the wrapping. For it's the result is it''s. Null becomes an empty
     * string, which fits the table's not-null columns.
     */
    private static String escapeSql(String input) {
        if (input != null) {
            String inputEscapedTemp = DatabaseUtils.sqlEscapeString(input);
            return inputEscapedTemp.substring(1, inputEscapedTemp.length() - 1);
        }
        return "";
    }

    public static void init(Context appContext) {
        // Later calls keep the first helper, so passing a different context has no effect.
        if (dbHelper == null) {
            Log.i("DBAdapter", appContext.toString());
            dbHelper = new DatabaseHelper(appContext);
        }
    }

    public static void insertSettings(Settings setting) {
        SQLiteDatabase db = SettingsDatabase.getWritableDatabase();

        String awake = escapeSql(setting.getStayAwake());
        String mode = escapeSql(setting.getMode());
        String version = escapeSql(setting.getVersion());
        String beep = escapeSql(setting.getBeep());
        String vibrate = escapeSql(setting.getVibrate());

        ContentValues initialValues = new ContentValues();
        initialValues.put("setting_awake", awake);
        initialValues.put("setting_mode", mode);
        initialValues.put("setting_version", version);
        initialValues.put("setting_beep", beep);
        initialValues.put("setting_vibrate", vibrate);

        // The Settings id is not put into the values, so the autoincrement key picks it.
        db.insert("table_settings", null, initialValues);
    }

    public static boolean isInitialized() {
        return (dbHelper != null);
    }

    public static int updateSettings(Settings setting) {
        SQLiteDatabase db = SettingsDatabase.getWritableDatabase();

        int id = setting.getId();
        String awake = escapeSql(setting.getStayAwake());
        String mode = escapeSql(setting.getMode());
        String version = escapeSql(setting.getVersion());
        String beep = escapeSql(setting.getBeep());
        String vibrate = escapeSql(setting.getVibrate());

        ContentValues initialValues = new ContentValues();

        initialValues.put("setting_awake", awake);
        initialValues.put("setting_mode", mode);
        initialValues.put("setting_version", version);
        initialValues.put("setting_beep", beep);
        initialValues.put("setting_vibrate", vibrate);

        // Returns the number of rows whose setting_id equals the given id, so 0 means no row
        // matched.
        return db.update("table_settings", initialValues, "setting_id = ?", new String[] { String.valueOf(id) });
    }

    /**
     * Reverses escapeSql: it''s becomes it's; null becomes an empty string.
     */
    private static String unescapeSql(String input) {
        if (input != null) {
            return input.replace("''", "'");
        }

        return "";
    }

    public static void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    public static Settings getSettings() {
        SQLiteDatabase db = SettingsDatabase.getWritableDatabase();
        Cursor settingsCursor = db.rawQuery("SELECT * FROM table_settings", null);
        Settings settingsItem = new Settings();

        if (settingsCursor != null && !settingsCursor.isClosed()) {
            if (settingsCursor.moveToFirst()) {

                // Columns are read by position in create-table order: id, awake, mode, version,
                // beep, vibrate. Only the first row is used; an empty table yields the default
                // Settings with id 0 and empty strings.
                settingsItem = new Settings(settingsCursor.getInt(0), unescapeSql(settingsCursor.getString(1)),
                        unescapeSql(settingsCursor.getString(2)), unescapeSql(settingsCursor.getString(3)), unescapeSql(settingsCursor.getString(4)),
                        unescapeSql(settingsCursor.getString(5)));
            }
        }
        if (settingsCursor != null && !settingsCursor.isClosed())
            settingsCursor.close();

        return settingsItem;
    }

    public static int deleteAllSettings() {
        SQLiteDatabase db = SettingsDatabase.getWritableDatabase();
        return db.delete("table_settings", null, null);
    }

    public static int getSettingsCount() {

        SQLiteDatabase db = SettingsDatabase.getWritableDatabase();
        String countQuery = "SELECT  * FROM table_settings";

        int count = 0;
        // Counts by loading every row and taking the cursor's size; 0 if no cursor comes back.
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor != null && !cursor.isClosed()) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Throws a NullPointerException if init has not run, as dbHelper is still null.
     */
    private static synchronized SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context ctx) {
            // Database DB_TIC_TAC_TOE at schema version 1; raising the number makes onUpgrade run
            // on existing installs.
            super(ctx, "DB_TIC_TAC_TOE", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("DBAdapter", "new create");
            try {
                String settings_table = "create table table_settings(setting_id integer primary key autoincrement, setting_awake text not null, setting_mode text not null,"
                        + " setting_version text not null, setting_beep text not null, setting_vibrate text not null);";

                db.execSQL(settings_table);
            } catch (Exception e) {
                Log.i("DBAdapter", "Exception onCreate() exception");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.e("DBAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + " ...");
            // Upgrading discards all stored settings; the splash screen then finds zero rows and
            // writes defaults.
            for (String tableName : tableNames) {
                db.execSQL("DROP TABLE IF EXISTS " + tableName);
            }
            onCreate(db);
        }
    }
}
