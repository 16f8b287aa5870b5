/*
 * Serves one SQLite database through the ContentProvider interface, with the first Uri path
 * segment choosing the table. One fixed key/value table gets a unique index on the key, so
 * inserting an existing key replaces its row. Any other table is created on its first insert, with
 * one text column for each inserted value. Subclasses supply the database and table names through
 * the constructor. onCreate only builds the helper, and the database is opened on the first query
 * or write, after which every insert, update and delete notifies observers.
 */
package cn.com.beldelix.data.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.beldelix.data.config.DataBaseConfig;

/**
 * 全局与内存数据提供者的公共部分：Uri的第一段是表名
 */
public abstract class BaseDataProvider extends ContentProvider implements DataBaseConfig {
    private final String mDatabaseName;
    private final int mDatabaseVersion;
    /**
     * The only table that gets replace-on-insert; it is matched against the first Uri segment
     * case-sensitively.
     */
    private final String mKeyValTableName;
    private final String mKeyValIndex;
    /**
     * Assigned in onCreate, so every CRUD method relies on the system having called onCreate
     * first.
     */
    private SQLiteOpenHelper mHelper;

    protected BaseDataProvider(String databaseName, int databaseVersion, String keyValTableName, String keyValIndex) {
        mDatabaseName = databaseName;
        mDatabaseVersion = databaseVersion;
        mKeyValTableName = keyValTableName;
        mKeyValIndex = keyValIndex;
    }

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper does not touch the file here; the create or upgrade callbacks run on
        // the first get*Database call.
        mHelper = new SQLiteOpenHelper(getContext(), mDatabaseName, null, mDatabaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createKeyValTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Creating with IF NOT EXISTS keeps existing rows, and a key/value table that
                // lacks the unique index gains it; tables made on demand are left as they are.
                createKeyValTable(db);
            }
        };
        return true;
    }

    private void createKeyValTable(SQLiteDatabase db) {
        // Both columns are TEXT, so any value put in ContentValues is stored and read back as text
        // affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + mKeyValTableName + " (" + KEY_NAME + " TEXT, " + VALUE_NAME + " TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + mKeyValIndex + " ON " + mKeyValTableName + " (" + KEY_NAME + ")");
    }

    private static String getTableName(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        long id;
        if (mKeyValTableName.equals(tableName)) {
            // A key that is already there is replaced through the unique index.
            id = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // Any other table is made on its first insert, with a text column for each value.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + TextUtils.join(" TEXT, ", values.keySet()) + " TEXT)");
            // Because the CREATE statement never adds columns, a later insert into this table with
            // a column its first insert lacked throws SQLException. For example, first values
            // {name, code} create "city (name TEXT, code TEXT)".
            id = db.insertOrThrow(tableName, null, values);
        }
        // Observers are told only after the row is written, so a callback that queries sees the
        // new data.
        notifyChange(uri, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(getTableName(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(getTableName(uri), values, selection, selectionArgs);
        // Observers are notified even when no row matched and count is 0.
        notifyChange(uri, values);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(getTableName(uri), selection, selectionArgs);
        // No values are passed, so deletes always notify the plain table Uri and never a key Uri.
        notifyChange(uri, null);
        return count;
    }

    /**
     * Tells the observers of "<table uri>/<key>" when the row written carries a key, else those of
     * the table uri.
     */
    private void notifyChange(Uri uri, ContentValues values) {
        // getAsString turns a non-String key into its text form, so a numeric key still gets a key
        // Uri.
        String key = values == null ? null : values.getAsString(KEY_NAME);
        getContext().getContentResolver().notifyChange(key == null ? uri : Uri.withAppendedPath(uri, key), null);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are reported for any Uri.
        return null;
    }
}
