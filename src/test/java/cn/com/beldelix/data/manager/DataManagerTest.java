/*
 * Robolectric tests that drive DataManager through both providers. They cover key/value pairs,
 * free-form tables, model objects, cursor copying, redirecting a side to the other provider's
 * authority, and per-key observers. Each test starts by clearing the singleton so getInstance
 * builds a manager on that test's application. Values are written and then read back through the
 * manager, and the expected counts and orderings are worked out from the rows written earlier in
 * the same test.
 */
package cn.com.beldelix.data.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private static final String GLOBAL_AUTHORITY = "cn.com.beldelix.data.data.global.provider";
    private static final String MEMORY_AUTHORITY = "cn.com.beldelix.data.data.memory.provider";
    private DataManager manager;

    @Before
    public void setUp() throws Exception {
        // The singleton outlives a test; each test starts from a manager on its own application.
        Field instance = DataManager.class.getDeclaredField("mDataManager");
        // The field is private and static, so it is made accessible and set on a null target.
        instance.setAccessible(true);
        instance.set(null, null);
        manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensAssetsDatabase() {
        // This test expects the database to hold a city table with exactly two rows.
        SQLiteDatabase db = manager.openAssetsDatabase("test.db");
        Cursor cursor = db.rawQuery("select name, code from city order by code", null);
        assertEquals(2, cursor.getCount());
        // Ordered by code, the last row is the one with code 021.
        cursor.moveToLast();
        assertEquals("Shanghai", cursor.getString(0));
        assertEquals("021", cursor.getString(1));
        cursor.close();
        db.close();
        // A name the manager cannot open is expected to give null rather than throw.
        assertNull(manager.openAssetsDatabase("test.sqlite"));
    }

    /** Pairs of column name and value. */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        // The arguments must come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    /**
     * The fields are private, yet the helper below can set them because it belongs to the
     * enclosing test class.
     */
    public static class User {
        private String name;
        private int age;
    }

    private static User user(String name, int age) {
        User user = new User();
        user.name = name;
        user.age = age;
        return user;
    }

    @Test
    public void globalKeyValues() {
        manager.setGlobalValue("a", "1");
        // The second write to key a is expected to replace the first, so a reads back as 2.
        manager.setGlobalValue("a", "2");
        manager.setGlobalValue(values("key", "b", "value", "3"));
        // The writes with an empty value and with an empty key are expected to store nothing:
        // after a is deleted, the cursor holds only b.
        manager.setGlobalValue("c", "");
        manager.setGlobalValue("", "4");
        assertEquals("2", manager.getGlobalValue("a", ""));
        // Asks for the key column of row b instead of the value, so the answer is b itself.
        assertEquals("b", manager.getGlobalValue("b", "key", ""));
        // c was given an empty value, so the default is expected.
        assertEquals("none", manager.getGlobalValue("c", "none"));
        // The count is of rows matched by the selection, here the one row with key b.
        assertEquals(1, manager.updateGlobalValue(values("value", "5"), "key=?", new String[]{"b"}));
        assertEquals("5", manager.getGlobalValue("b", ""));
        assertEquals(1, manager.deleteGlobalValue("key=?", new String[]{"a"}));
        Cursor cursor = manager.queryGlobalValue(new String[]{"key"}, null, null, "key");
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void upgradeKeepsKeyValues() {
        // Builds the global file by hand before the manager's provider opens it. The table has no
        // unique index and is marked version 1.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Global.db", 0, null);
        db.execSQL("CREATE TABLE global_key_val (key TEXT, value TEXT)");
        db.execSQL("INSERT INTO global_key_val VALUES ('a', '1'), ('b', '2')");
        db.setVersion(1);
        db.close();
        assertEquals("2", manager.getGlobalValue("b", ""));
        // Reading back 3 relies on the provider's upgrade having added the unique index, so the
        // insert replaces a instead of adding a second a row.
        manager.setGlobalValue("a", "3");
        assertEquals("3", manager.getGlobalValue("a", ""));
    }

    @Test
    public void memoryKeyValues() {
        manager.setMemoryValue("a", "1");
        manager.setMemoryValue("a", "2");
        manager.setMemoryValue(values("key", "b", "value", "3"));
        assertEquals("2", manager.getMemoryValue("a", ""));
        assertEquals(1, manager.updateMemoryValue(values("value", "5"), "key=?", new String[]{"b"}));
        assertEquals("5", manager.getMemoryValue("b", ""));
        assertEquals(1, manager.deleteMemoryValue("key=?", new String[]{"a"}));
        // Of a, a and b written, a was replaced and then deleted, leaving one row.
        Cursor cursor = manager.queryMemoryValue(null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        // Memory writes must not reach the global side, so the default comes back.
        assertEquals("", manager.getGlobalValue("b", ""));
    }

    @Test
    public void globalTables() {
        // The first row inserted into a new table gets id 1, and that id is appended to the table
        // Uri.
        assertEquals("content://" + GLOBAL_AUTHORITY + "/city/1",
                manager.setGlobalValues("city", values("name", "Beijing", "code", "010")).toString());
        manager.setGlobalValues("city", values("name", "Shanghai", "code", "021"));
        // Setting code to the value it already has still counts as one matched row.
        assertEquals(1, manager.updateGlobalValues("city", values("code", "021"), "name=?", new String[]{"Shanghai"}));
        List<Map<String, String>> rows = manager.getGlobalValues("city", null, null, null, "name");
        assertEquals(2, rows.size());
        // Sorted by name, Beijing comes first and Shanghai second, with code 021.
        assertEquals("021", rows.get(1).get("code"));
        assertEquals(1, manager.deleteGlobalValues("city", "name=?", new String[]{"Beijing"}));
        Cursor cursor = manager.queryGlobalValues("city", null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        // An empty table name is expected to give a null Uri and a zero delete count rather than
        // an exception.
        assertNull(manager.setGlobalValues("", values("name", "x")));
        assertEquals(0, manager.deleteGlobalValues("", null, null));
    }

    @Test
    public void memoryTables() {
        manager.setMemoryValues("city", values("name", "Beijing", "code", "010"));
        manager.setMemoryValues("city", values("name", "Shanghai", "code", "021"));
        assertEquals(1, manager.updateMemoryValues("city", values("code", "021"), "name=?", new String[]{"Shanghai"}));
        assertEquals("021", manager.getMemoryValues("city", null, null, null, "name").get(1).get("code"));
        assertEquals(1, manager.deleteMemoryValues("city", "name=?", new String[]{"Beijing"}));
        Cursor cursor = manager.queryMemoryValues("city", null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        // The global side never got a city table, and an empty list is expected rather than an
        // error.
        assertEquals(0, manager.getGlobalValues("city", null, null, null, null).size());
    }

    @Test
    public void globalModels() {
        manager.setGlobalValues(user("Li", 30));
        manager.setGlobalValues(user("Wang", 40));
        // The update selects by the name column, so the User fields are expected to map to columns
        // of the same names.
        assertEquals(1, manager.updateGlobalValues(user("Wang", 41), "name=?", new String[]{"Wang"}));
        List<User> users = manager.getGlobalValues(User.class, null, null, null, "name");
        assertEquals(2, users.size());
        // Ordered by name, Li comes before Wang, so the updated Wang is at index 1.
        assertEquals("Wang", users.get(1).name);
        // The age is expected back as an int after passing through the table.
        assertEquals(41, users.get(1).age);
        assertEquals(1, manager.deleteGlobalValues(User.class, "name=?", new String[]{"Li"}));
        assertEquals(1, manager.getGlobalValues(User.class, null, null, null, null).size());
    }

    @Test
    public void memoryModels() {
        manager.setMemoryValues(user("Li", 30));
        manager.setMemoryValues(user("Wang", 40));
        assertEquals(1, manager.updateMemoryValues(user("Wang", 41), "name=?", new String[]{"Wang"}));
        List<User> users = manager.getMemoryValues(User.class, null, null, null, "name");
        // As on the global side, Wang sorts second and carries the updated age.
        assertEquals(41, users.get(1).age);
        assertEquals(1, manager.deleteMemoryValues(User.class, "name=?", new String[]{"Li"}));
        assertEquals(1, manager.getMemoryValues(User.class, null, null, null, null).size());
    }

    @Test
    public void copiesCursorRows() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "code"});
        cursor.addRow(new Object[]{"Beijing", "010"});
        cursor.addRow(new Object[]{"Shanghai", "021"});
        // Every row of each cursor is expected to be copied; the two sides get different cities so
        // that their results cannot be confused.
        manager.setGlobalValues("city", cursor);
        MatrixCursor copy = new MatrixCursor(new String[]{"name", "code"});
        copy.addRow(new Object[]{"Tianjin", "022"});
        copy.addRow(new Object[]{"Chongqing", "023"});
        manager.setMemoryValues("city", copy);
        // Ordered by code, 010 comes before 021.
        assertEquals("021", manager.getGlobalValues("city", null, null, null, "code").get(1).get("code"));
        // Ordered by code, Tianjin's 022 comes first in the memory copy.
        assertEquals("Tianjin", manager.getMemoryValues("city", null, null, null, "code").get(0).get("name"));
    }

    @Test
    public void pointsAtOtherProviders() {
        // After this call, global writes are sent to the memory provider's authority, so the
        // memory side sees both rows.
        manager.setGlobalUri(MEMORY_AUTHORITY);
        manager.setGlobalValues("moved", values("name", "a"));
        manager.setGlobalValues("moved", values("name", "b"));
        assertEquals(2, manager.getMemoryValues("moved", null, null, null, null).size());
        manager.setMemoryUri(GLOBAL_AUTHORITY);
        // Memory reads now go to the global provider, which has no moved table, so nothing is
        // returned.
        assertEquals(0, manager.getMemoryValues("moved", null, null, null, null).size());
    }

    private static class CountingObserver extends DataObserver {
        int calls;

        CountingObserver() {
            // Callbacks are posted to the main looper, so they run only when the test idles that
            // looper.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            calls++;
        }
    }

    @Test
    public void observersHearTheirKey() {
        CountingObserver global = new CountingObserver();
        CountingObserver memory = new CountingObserver();
        // Each observer is registered for key a on its own side, so writes to b and writes to the
        // other side must not reach it.
        manager.regGlobalValueObserver(global, "a");
        manager.regMemoryValueObserver(memory, "a");
        manager.setGlobalValue("a", "1");
        manager.setGlobalValue("b", "1");
        manager.setMemoryValue("a", "1");
        manager.setMemoryValue("b", "1");
        // Runs the posted callbacks before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // One call each: only the write of a on each observer's own side reaches it.
        assertArrayEquals(new int[]{1, 1}, new int[]{global.calls, memory.calls});
        manager.unRegObserver(global);
        manager.unRegObserver(memory);
        manager.setGlobalValue("a", "2");
        manager.setMemoryValue("a", "2");
        shadowOf(Looper.getMainLooper()).idle();
        // After unregistering, the further writes of a leave both counts at 1.
        assertArrayEquals(new int[]{1, 1}, new int[]{global.calls, memory.calls});
    }
}
