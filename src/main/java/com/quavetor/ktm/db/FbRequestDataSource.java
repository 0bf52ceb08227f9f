/*
 * Reads and writes the request table through one SQLiteDatabase handle, which open sets, so open
 * must run before any other method. insert first purges rows older than 60 days and then adds the
 * new row only if no stored row matches it. The read methods turn cursor rows into FbRequest
 * objects through cursorToFbRequest, which depends on the column order in allColumns.
 * getTicketCount counts the rows for one request type and character index.
 */
package com.quavetor.ktm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FbRequestDataSource {

    // Database fields
    private SQLiteDatabase database;
    /**
     * close() goes through this helper, which also closes the database that open obtained from it.
     */
    private DbHelper dbHelper;
    /**
     * cursorToFbRequest reads columns by position, so this order must stay as is.
     */
    private String[] allColumns = { DbHelper.COLUMN_ID,
            DbHelper.COLUMN_REQUEST_ID,
            DbHelper.COLUMN_TO_ID,
            DbHelper.COLUMN_TO_NAME,
            DbHelper.COLUMN_FROM_ID,
            DbHelper.COLUMN_FROM_NAME,
            DbHelper.COLUMN_MESSAGE,
            DbHelper.COLUMN_REQUEST_TYPE,
            DbHelper.COLUMN_CHARACTER_INDEX,
            DbHelper.COLUMN_TIME };

    public FbRequestDataSource(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * getWritableDatabase may create the table or upgrade it through DbHelper before it returns.
     */
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * isInserted comes from the duplicate check alone, not from the row id that database.insert
     * returns.
     */
    public boolean insert(FbRequest item) {

        boolean isInserted = false;

        // The purge runs before the duplicate check, so a matching row older than 60 days is
        // deleted and no longer blocks the new one.
        this.deleteRequestsByDay(60);

        ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_REQUEST_ID, item.requestId);
        values.put(DbHelper.COLUMN_TO_ID, item.toId);
        values.put(DbHelper.COLUMN_TO_NAME, item.toName);
        values.put(DbHelper.COLUMN_FROM_ID, item.fromId);
        values.put(DbHelper.COLUMN_FROM_NAME, item.fromName);
        values.put(DbHelper.COLUMN_MESSAGE, item.message);
        values.put(DbHelper.COLUMN_REQUEST_TYPE, item.requestType);
        values.put(DbHelper.COLUMN_CHARACTER_INDEX, item.characterIndex);
        // RECORDTIME holds epoch milliseconds taken at insert time, and deleteRequestsByDay
        // compares against this value.
        values.put(DbHelper.COLUMN_TIME, System.currentTimeMillis());

        // Query Builder
        Cursor cursor = database.query(
                DbHelper.TABLE_FBREQUEST,  // The table to query
                allColumns,   // The columns to return
                DbHelper.COLUMN_REQUEST_ID + " = ? OR (" + DbHelper.COLUMN_FROM_ID + " = ? AND " + DbHelper.COLUMN_REQUEST_TYPE + "=" + item.requestType + " AND "+ DbHelper.COLUMN_CHARACTER_INDEX + " = " + item.characterIndex + ")",                              // The WHERE clause
                new String[] { String.valueOf(item.requestId), String.valueOf(item.fromId) },                          // The values for the WHERE clause
                null,                          // don't group the rows
                null,                          // don't filter by row groups
                null                           // The sort order
        );

        // A row matches when it has the same request id, or the same sender with the same type and
        // character index. For example, if "r1" from sender "A" with type 1 and index 2 is stored,
        // a new "r2" from "A" with type 1 and index 2 is skipped. String.valueOf turns a null id
        // into the text "null".
        if (!cursor.moveToFirst()) {
            database.insert(DbHelper.TABLE_FBREQUEST, null, values);
            isInserted = true;

            System.out.println("TOMBIK : New FbRequest inserted to database");
        }

        cursor.close();

        return isInserted;
    }

    /**
     * The cutoff is now minus the given number of calendar days, in the default time zone. For day
     * 60, every row recorded more than 60 days ago is deleted. A negative value moves the cutoff
     * into the future.
     */
    public void deleteRequestsByDay(int day) {
        Calendar  calc = Calendar.getInstance();
        calc.setTimeInMillis(System.currentTimeMillis());
        calc.add(Calendar.DATE, -(day));

        database.delete(DbHelper.TABLE_FBREQUEST, DbHelper.COLUMN_TIME + " < " + calc.getTimeInMillis(),
                null);
    }

    /**
     * Every row with this id is removed. A null id is matched as the text "null".
     */
    public void deleteRequests(String requestId) {
        database.delete(DbHelper.TABLE_FBREQUEST, DbHelper.COLUMN_REQUEST_ID + " = ?",
                new String[] { String.valueOf(requestId) });
    }

    /**
     * All rows are removed, but the table itself stays.
     */
    public void deleteAllRequests() {
        database.delete(DbHelper.TABLE_FBREQUEST, null, null);
    }

    /**
     * On an empty table, moveToFirst fails and isAfterLast is already true, so an empty list is
     * returned. No sort order is given, so the row order is whatever SQLite returns.
     */
    public List<FbRequest> getAllRequests() {
        List<FbRequest> requests = new ArrayList<FbRequest>();

        Cursor cursor = database.query(DbHelper.TABLE_FBREQUEST,
                allColumns, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            requests.add(cursorToFbRequest(cursor));
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return requests;
    }

    /**
     * The rows are counted by stepping through the cursor, which gives the same value as
     * cursor.getCount(). Both ints are placed straight into the WHERE text.
     */
    public int getTicketCount(int requestType, int characterIndex) {
        int cnt = 0;
        Cursor cursor = database.query(DbHelper.TABLE_FBREQUEST,
                allColumns, DbHelper.COLUMN_REQUEST_TYPE + " = "+ requestType + " AND " + DbHelper.COLUMN_CHARACTER_INDEX + " = " + characterIndex, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            cnt++;
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();

        return cnt;
    }

    /**
     * Returns null when no row has this id. If several rows share the id, only the first one is
     * returned.
     */
    public FbRequest getRequestById(String id) {
        FbRequest request = null;
        Cursor cursor = database.query(DbHelper.TABLE_FBREQUEST,
                allColumns, DbHelper.COLUMN_REQUEST_ID + " = ?", new String[] { String.valueOf(id) }, null, null, null);

        cursor.moveToFirst();

        if (cursor.moveToFirst()) {
            request = cursorToFbRequest(cursor);
        }

        // make sure to close the cursor
        cursor.close();
        return request;
    }

    /**
     * Indexes 1 to 8 follow allColumns. Index 0 (_id) and index 9 (RECORDTIME) are not copied.
     */
    private FbRequest cursorToFbRequest(Cursor cursor) {
        FbRequest requestItem = new FbRequest();

        requestItem.requestId = cursor.getString(1);
        requestItem.toId = cursor.getString(2);
        requestItem.toName = cursor.getString(3);
        requestItem.fromId = cursor.getString(4);
        requestItem.fromName = cursor.getString(5);
        requestItem.message = cursor.getString(6);
        requestItem.requestType = cursor.getInt(7);
        requestItem.characterIndex = cursor.getInt(8);

        return requestItem;
    }
}
