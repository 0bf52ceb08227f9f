/*
 * Checks FbRequestDataSource against a real SQLite database under Robolectric: which inserts it
 * refuses, what its queries return, and that insert first drops rows older than sixty days. Each
 * test opens the source before and closes it after.
 */
package com.quavetor.ktm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Facebook request store on its SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class FbRequestDataSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private FbRequestDataSource dataSource;

    @Before
    public void open() {
        dataSource = new FbRequestDataSource(context);
        dataSource.open();
    }

    @After
    public void close() {
        dataSource.close();
    }

    @Test
    public void insertRefusesDuplicatesAndTheQueriesReadWhatWasStored() {
        assertTrue(dataSource.insert(request("r1", "f1", 1, 2)));
        // Two rules refuse an insert: a stored request id, or a row with the same sender, type and
        // character even under a new id.
        assertFalse("same request id", dataSource.insert(request("r1", "f9", 3, 4)));
        assertFalse("same sender, type and character", dataSource.insert(request("r2", "f1", 1, 2)));
        assertTrue(dataSource.insert(request("r3", "f1", 2, 2)));
        assertTrue(dataSource.insert(request("r4", "f2", 1, 2)));

        // Counts by type then character: (1, 2) matches r1 and r4, r3 being type 2, so 2; (2, 2)
        // gives 1 and (1, 3) none.
        assertEquals(2, dataSource.getTicketCount(1, 2));
        assertEquals(1, dataSource.getTicketCount(2, 2));
        assertEquals(0, dataSource.getTicketCount(1, 3));
        // Three rows, r1, r3 and r4, since refused inserts store nothing.
        assertEquals(3, dataSource.getAllRequests().size());

        FbRequest stored = dataSource.getRequestById("r3");
        assertEquals("r3", stored.requestId);
        assertEquals("f1", stored.fromId);
        assertEquals("from f1", stored.fromName);
        assertEquals("to1", stored.toId);
        assertEquals("Me", stored.toName);
        assertEquals("ticket r3", stored.message);
        assertEquals(2, stored.requestType);
        assertEquals(2, stored.characterIndex);
        assertNull(dataSource.getRequestById("unknown"));

        dataSource.deleteRequests("r1");
        assertNull(dataSource.getRequestById("r1"));
        assertEquals(2, dataSource.getAllRequests().size());
        dataSource.deleteAllRequests();
        assertTrue(dataSource.getAllRequests().isEmpty());
    }

    @Test
    public void insertPrunesRowsOlderThanSixtyDays() {
        assertTrue(dataSource.insert(request("r1", "f1", 1, 2)));
        assertTrue(dataSource.insert(request("r2", "f2", 1, 2)));
        ContentValues recordTime = new ContentValues();
        // 61 days is 5,270,400,000 ms, past the int range, hence the long; one day over the limit.
        recordTime.put(DbHelper.COLUMN_TIME, System.currentTimeMillis() - 61L * 24 * 3600 * 1000);
        // A second DbHelper on the same context writes the same database, moving r1 back in time.
        new DbHelper(context).getWritableDatabase().update(DbHelper.TABLE_FBREQUEST, recordTime,
                DbHelper.COLUMN_REQUEST_ID + " = ?", new String[] {"r1"});

        // Accepted again only because insert first deletes the aged r1; the count of 2 is the new
        // r1 and r2.
        assertTrue(dataSource.insert(request("r1", "f1", 1, 2)));
        assertEquals(2, dataSource.getTicketCount(1, 2));
        // r2 is still recent, so the duplicate rule still refuses it.
        assertFalse(dataSource.insert(request("r2", "f2", 1, 2)));
    }

    private static FbRequest request(String requestId, String fromId, int type, int character) {
        FbRequest request = new FbRequest();
        request.requestId = requestId;
        request.fromId = fromId;
        request.fromName = "from " + fromId;
        request.toId = "to1";
        request.toName = "Me";
        request.message = "ticket " + requestId;
        request.requestType = type;
        request.characterIndex = character;
        return request;
    }
}
