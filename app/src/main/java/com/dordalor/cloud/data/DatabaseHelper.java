/*
 * Stores two strings per account and library in a SQLite database: a library password and a hex
 * file key, each in its own table keyed by the pair of account signature and library id. Callers
 * share one helper through getDatabaseHelper. The save methods overwrite any row already held for
 * the same pair, and the get methods return null when no row matches. A schema upgrade drops both
 * tables and recreates them empty, so every kept value is lost.
 */
package com.dordalor.cloud.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordalor.cloud.SeadroidApplication;

/**
 * The app's database. Keeps, for each account and library, the password the user gave for a
 * protected library, and the file key of a library encrypted on the device.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "data.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which discards the contents of
     * both tables.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String REPO_KEY_TABLE = "RepoKeys";
    private static final String ACCOUNT = "account";
    private static final String REPO_ID = "repo_id";
    private static final String PASSWORD = "password";
    private static final String ENC_KEY_TABLE = "EncKeys";
    private static final String ENC_KEY = "enc_key";

    private static DatabaseHelper instance;

    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /** The one helper of the running application. */
    public static synchronized DatabaseHelper getDatabaseHelper() {
        Context context = SeadroidApplication.getAppContext();
        // A new helper is built when none exists or when the application context is not the same
        // object the cached helper was built with; the comparison is by reference, not by equals.
        if (instance == null || instance.context != context) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows only one row per account and library, which is what
        // lets save replace a row instead of adding a second one.
        db.execSQL("CREATE TABLE " + REPO_KEY_TABLE + " (" + ACCOUNT + " TEXT NOT NULL, "
                + REPO_ID + " TEXT NOT NULL, " + PASSWORD + " TEXT, "
                + "PRIMARY KEY (" + ACCOUNT + ", " + REPO_ID + "))");
        db.execSQL("CREATE TABLE " + ENC_KEY_TABLE + " (" + ACCOUNT + " TEXT NOT NULL, "
                + REPO_ID + " TEXT NOT NULL, " + ENC_KEY + " TEXT, "
                + "PRIMARY KEY (" + ACCOUNT + ", " + REPO_ID + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: whatever oldVersion and newVersion are, both tables are dropped
        // and onCreate builds them anew.
        db.execSQL("DROP TABLE IF EXISTS " + REPO_KEY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ENC_KEY_TABLE);
        onCreate(db);
    }

    public void saveRepoPassword(String accountSignature, String repoID, String password) {
        save(REPO_KEY_TABLE, PASSWORD, accountSignature, repoID, password);
    }

    /** The kept password, or null. */
    public String getRepoPassword(String accountSignature, String repoID) {
        return get(REPO_KEY_TABLE, PASSWORD, accountSignature, repoID);
    }

    public void saveEncKey(String accountSignature, String repoID, String encKey) {
        save(ENC_KEY_TABLE, ENC_KEY, accountSignature, repoID, encKey);
    }

    /** The kept file key (hex), or null. */
    public String getEncKey(String accountSignature, String repoID) {
        return get(ENC_KEY_TABLE, ENC_KEY, accountSignature, repoID);
    }

    private void save(String table, String column, String accountSignature, String repoID, String value) {
        ContentValues values = new ContentValues();
        values.put(ACCOUNT, accountSignature);
        values.put(REPO_ID, repoID);
        values.put(column, value);
        // CONFLICT_REPLACE removes the row with the same account and repo id before inserting, so
        // a second save for a pair overwrites the first. A null value is stored as SQL NULL, which
        // get then reads back as null.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private String get(String table, String column, String accountSignature, String repoID) {
        Cursor c = getReadableDatabase().query(table, new String[]{column},
                ACCOUNT + " = ? AND " + REPO_ID + " = ?", new String[]{accountSignature, repoID},
                null, null, null);
        try {
            // The primary key allows at most one match, so only the first row is read; finally
            // closes the cursor even when reading throws.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** Forgets the passwords and keys of all libraries of all accounts. */
    public void clearEnckeys() {
        // Both tables are emptied but kept, through two separate delete statements.
        getWritableDatabase().delete(REPO_KEY_TABLE, null, null);
        getWritableDatabase().delete(ENC_KEY_TABLE, null, null);
    }
}
