package cn.com.beldelix.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private DataManager manager;

    @Before
    public void setUp() throws Exception {
        // The singleton outlives a test; each test starts from a manager on its own application.
        Field instance = DataManager.class.getDeclaredField("mDataManager");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensAssetsDatabase() {
        SQLiteDatabase db = manager.openAssetsDatabase("test.db");
        Cursor cursor = db.rawQuery("select name, code from city order by code", null);
        assertEquals(2, cursor.getCount());
        cursor.moveToLast();
        assertEquals("Shanghai", cursor.getString(0));
        assertEquals("021", cursor.getString(1));
        cursor.close();
        db.close();
        assertNull(manager.openAssetsDatabase("test.sqlite"));
    }
}
