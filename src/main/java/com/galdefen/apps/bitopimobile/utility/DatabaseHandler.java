/*
 * Keeps error reports in a local SQLite file named dberror.dbo. Each data method first calls
 * CreateDatabase, which creates the file and copies a database of the same name over it from the
 * app's assets when no file exists at the resolved path. It then calls openDatabase, which opens
 * the file read-write into mdatabase unless a connection is already open. insertLOG and both
 * delete methods close mdatabase when they finish, so the next call reopens it; getMaxID needs it
 * already open.
 */
package com.galdefen.apps.bitopimobile.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galdefen.apps.bitopimobile.model.ErrorModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "dberror.dbo";
    // Database file path, replaced with the full path in the constructor
    private static String DATABASE_LOCATION = "/data/data/com.galdefen.apps.bapp/databases/";
    // Error log table name
    private static final String TABLE_NAME = "tblErrorMobile";
    // Error log table column names
    private static final String LOGID = "LOGID";
    private static final String LOGDATE = "LOGDATE";
    private static final String EmployeeID = "EmployeeID";
    private static final String ClassName = "ClassName";
    private static final String MethodName = "MethodName";
    private static final String LineNumber = "LineNumber";
    private static final String ErrorMsg = "ErrorMsg";
    /**
     * Connection opened by openDatabase by file path and closed by the insert and delete methods,
     * so its state depends on which method ran last.
     */
    private SQLiteDatabase mdatabase;
    private Context mContext;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        // Replaces the placeholder with the app's real database path. The field is static, so
        // every instance, and the file checks below, use the path set most recently.
        DATABASE_LOCATION = mContext.getDatabasePath(DATABASE_NAME).getPath();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(" CREATE TABLE " + TABLE_NAME + " ("
                + LOGID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + EmployeeID + " TEXT NOT NULL, "
                + ClassName + " TEXT NOT NULL, "
                + MethodName + " TEXT NOT NULL, "
                + LineNumber + " INTEGER NOT NULL,"
                + ErrorMsg + " TEXT NOT NULL"
                + ");");
    }


    /**
     * Runs before every read and write, but only the first call does any work; after that the file
     * exists and only a log line is written.
     */
    public void CreateDatabase() throws IOException {
        boolean mDataBaseExist = checkDatabase();
        if (!mDataBaseExist) {
            // Makes the helper create the file and its directory, running onCreate, before
            // copyDatabase overwrites the file. If the asset cannot be opened, the exception is
            // printed and the table created by onCreate stays.
            this.getReadableDatabase();
            this.close();
            // Copy the database from assets
            copyDatabase();
        } else if (mDataBaseExist) {
            Log.v("DB Exists", "db exists");
        }

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    public void openDatabase() {

        // An already open connection is reused. Otherwise the file is opened directly by path, so
        // onCreate and onUpgrade do not run here.
        if (mdatabase != null) {
            if (mdatabase.isOpen()) {
                return;
            }
        }
        mdatabase = SQLiteDatabase.openDatabase(DATABASE_LOCATION, null, SQLiteDatabase.OPEN_READWRITE);

    }

    private boolean checkDatabase() {

        try {
            File file = new File(DATABASE_LOCATION);
            // Only the file's existence is tested, not its contents or schema.
            if (file.exists()) return true;
        } catch (SQLiteException e) {

        }
        return false;
    }

    private void copyDatabase() {
        try {
            InputStream mInput = mContext.getAssets().open(DATABASE_NAME);
            OutputStream mOutput = new FileOutputStream(DATABASE_LOCATION);
            byte[] mBuffer = new byte[2024];
            int mLength;
            // Copies chunk by chunk until read signals the end of the stream.
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
            mOutput.close();
            mInput.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    public synchronized void closeDataBase() throws SQLException {

        // Closes both the direct connection and any connection the helper itself holds.
        if (mdatabase != null)
            mdatabase.close();

        super.close();

    }

    public void db_delete() {
        File file = new File(DATABASE_LOCATION);
        // Removing the file makes the next CreateDatabase call rebuild it from assets.
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    public List<ErrorModel> getError() throws IOException {
        CreateDatabase();
        openDatabase();
        List<ErrorModel> errs = new ArrayList<ErrorModel>();

        Cursor cursor = mdatabase.rawQuery("select * from " + TABLE_NAME, null);

        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are read by position 1 to 5, skipping LOGID at 0. In the table onCreate
            // makes, these are EmployeeID, ClassName, MethodName, LineNumber and ErrorMsg.
            ErrorModel error = new ErrorModel(cursor.getString(1), cursor.getString(2),

                    cursor.getString(3),
                    cursor.getInt(4),
                    cursor.getString(5)
            );
            errs.add(error);
            cursor.moveToNext();
        }
        cursor.close();

        return errs;
    }

    public int getMaxID() throws IOException {
        int maxID = 0;
        // An aggregate without GROUP BY returns one row even when the table is empty.
        Cursor cursor = mdatabase.rawQuery("SELECT Max(LOGID) FROM " + TABLE_NAME, null);
        if (cursor != null) {
            cursor.moveToFirst();
            maxID = cursor.getInt(0);
            cursor.close();
        }

        // return max
        return maxID;
    }

    public int insertLOG(ErrorModel err) throws IOException {
        CreateDatabase();
        openDatabase();
        getMaxID();
        ContentValues values = new ContentValues();
        values.put(EmployeeID, err.getEmployeeID());
        values.put(MethodName, err.getMethodName());
        values.put(ClassName, err.getClassName());
        values.put(LineNumber, err.getLineNumber());
        values.put(ErrorMsg, err.getErrorMsg());
        // LOGID is left out so that SQLite assigns it. A row that breaks a constraint replaces the
        // existing row. The returned row ID, -1 on failure, is narrowed to int.
        long logid = mdatabase.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        mdatabase.close();
        return (int) logid;
    }

    public void DeleteAllButLastTenErrors() throws IOException {
        CreateDatabase();
        openDatabase();
        try {
            // Keeps the ten rows with the highest LOGID, which are the latest inserts, and deletes
            // the rest; with ten rows or fewer nothing is removed.
            mdatabase.delete(TABLE_NAME, LOGID + " NOT IN (SELECT " + LOGID + " FROM " + TABLE_NAME + " ORDER BY " + LOGID + " DESC LIMIT 10)", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mdatabase.close();
    }

    public void DeleteError() throws IOException {
        CreateDatabase();
        openDatabase();
        try {
            // A null where-clause deletes every row.
            mdatabase.delete(TABLE_NAME, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mdatabase.close();
    }
}
