/*
 * Keeps the known cameras in one SQLite table, opened through a private SQLiteOpenHelper that
 * creates the table on first use. On a version change, the helper drops the table and recreates
 * it, losing every stored row. addCamera and deleteCamera use the writable database and
 * queryAllCameras the readable one. close() releases the database the helper keeps open between
 * calls.
 */
package ipcam.demo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The stored cameras, one row each in the SQLite table "camera".
 */
public class DatabaseUtil {

    /**
     * Column names shared by the CREATE statement, the inserts and the query projection; callers
     * pass them to Cursor.getColumnIndex.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_DID = "did";
    public static final String KEY_USER = "user";
    public static final String KEY_PWD = "pwd";

    private static final String DATABASE_NAME = "ipcam_camera.db";
    private static final String TABLE_CAMERA = "camera";
    /**
     * Raising this runs onUpgrade, which deletes all stored cameras.
     */
    private static final int DATABASE_VERSION = 1;

    private final DatabaseHelper mDbHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The autoincrementing _id only grows, so sorting by it in queryAllCameras gives
            // insertion order.
            db.execSQL("CREATE TABLE " + TABLE_CAMERA + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_NAME + " TEXT, " + KEY_DID + " TEXT, " + KEY_USER + " TEXT, " + KEY_PWD + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No migration is done: old rows are dropped with the table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAMERA);
            onCreate(db);
        }
    }

    public DatabaseUtil(Context context) {
        mDbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns the new row id, or -1 on failure.
     */
    public long addCamera(String name, String did, String user, String pwd) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_DID, did);
        values.put(KEY_USER, user);
        values.put(KEY_PWD, pwd);
        // All four keys are always put, so the row is never empty even when the values are null.
        return mDbHelper.getWritableDatabase().insert(TABLE_CAMERA, null, values);
    }

    /**
     * Returns how many rows were deleted.
     */
    public int deleteCamera(String did) {
        // The did column has no unique constraint, so every row with this did is removed and the
        // count can exceed 1.
        return mDbHelper.getWritableDatabase().delete(TABLE_CAMERA, KEY_DID + "=?", new String[]{did});
    }

    /**
     * Every stored camera, oldest first, with the KEY_* columns. The caller closes the cursor.
     */
    public Cursor queryAllCameras() {
        // _id is used for ordering but is not in the projection, so the cursor has only the four
        // KEY_* columns.
        return mDbHelper.getReadableDatabase().query(TABLE_CAMERA,
                new String[]{KEY_NAME, KEY_DID, KEY_USER, KEY_PWD}, null, null, null, null, "_id");
    }

    public void close() {
        mDbHelper.close();
    }
}
