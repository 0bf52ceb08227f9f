/*
 * Defines the SQLite schema for a single table of request records and lets Android's
 * SQLiteOpenHelper create and version the database file. The column name constants are public so
 * that FbRequestDataSource builds its queries and ContentValues from the same names. Android runs
 * onCreate the first time the file is opened and onUpgrade when DATABASE_VERSION is higher than
 * the version stored in the file.
 */
package com.quavetor.ktm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "TombikDatabase.db";

    // Table Names

	public static final String TABLE_FBREQUEST = "TBLFBREQUEST";

	// Common column names
    public static final String COLUMN_ID = "_id";


    // FbRequest Table - column names
	public static final String COLUMN_REQUEST_ID = "REQUESTID";
	public static final String COLUMN_TO_ID = "TOID";
	public static final String COLUMN_TO_NAME = "TONAME";
	public static final String COLUMN_FROM_ID = "FROMID";
	public static final String COLUMN_FROM_NAME = "FROMNAME";
	public static final String COLUMN_MESSAGE = "MESSAGE";
	public static final String COLUMN_REQUEST_TYPE = "REQUESTTYPE";
	public static final String COLUMN_CHARACTER_INDEX = "CHARACTERINDEX";
	public static final String COLUMN_TIME = "RECORDTIME";


    // Table Create Statements

	// FbRequest Table - Create Statement
	private static final String TABLE_FBREQUEST_CREATE = "create table "
			+ TABLE_FBREQUEST + "( " + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_REQUEST_ID
			+ " text not null," + COLUMN_MESSAGE + " text null," + COLUMN_TO_ID
			+ " text null," + COLUMN_TO_NAME + " text null," + COLUMN_FROM_ID
			+ " text null," + COLUMN_FROM_NAME + " text null,"
			+ COLUMN_REQUEST_TYPE + " integer not null,"
			+ COLUMN_CHARACTER_INDEX + " integer not null," + COLUMN_TIME
			+ " integer not null); ";

    /**
     * The database file is not opened here; it is opened or created on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

		// REQUESTID, REQUESTTYPE, CHARACTERINDEX and RECORDTIME are NOT NULL, so a row with a null
		// request id is rejected, and SQLiteDatabase.insert returns -1 for it.
		db.execSQL(TABLE_FBREQUEST_CREATE);

    }

    /**
     * The table is dropped and rebuilt, so every stored row is lost whenever the version number is
     * raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FBREQUEST);

        // create new tables
        db.execSQL(TABLE_FBREQUEST_CREATE);
    }

}
