package cn.com.beldelix.data.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.beldelix.data.utils.DataLog;
import cn.com.beldelix.data.utils.DataUtils;
import cn.com.beldelix.data.utils.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
/**
 * 数据管理类
 */
public class DataManager{
    private static final String TAG = DataManager.class.getSimpleName();

    /**
     * Column names of the key-value table: KEY_NAME is used both in inserts and in the "key=?"
     * lookup, and VALUE_NAME is the column the two-argument getters read.
     */
    private static final String KEY_NAME = "key";//数据库字段名-键名
    private static final String VALUE_NAME = "value";//数据库字段名-值名

    /**
     * Same string as DataGlobalConfig.GLOBAL_KEY_VAL_TABLE_NAME (and the memory one as
     * DataMemoryConfig.MEMORY_KEY_VAL_TABLE_NAME); changing one without the other would route
     * key-value calls to a different table.
     */
    private static final String KEY_VAL_GLOBAL_TABLE_NAME = "global_key_val";//默认数据库表名-表名
    private static final String KEY_VAL_MEMORY_TABLE_NAME = "memory_key_val";//默认数据库表名-表名

    /**
     * Volatile single instance, created lazily under the class lock in getInstance.
     */
    private static volatile DataManager mDataManager = null;
    /**
     * Holds only the application context, so the singleton does not keep the caller's Activity
     * alive.
     */
    private Context mContext = null;

    /**
     * The constructor replaces both literals with package-derived URIs, and
     * setGlobalUri/setMemoryUri can replace them again; all methods read these fields at call
     * time.
     */
    private Uri GLOBAL_URI = Uri.parse("content://com.android.data.global.provider/"); //用于存储全局数据的Uri
    private Uri MEMORY_URI = Uri.parse("content://com.android.data.memory.provider/"); //用于存储内存级数据的Uri

    /**
     * 设置全局数据的uri入口
     *
     * @param authority 授权者，例如"com.test.data/myglobal"
     */
    public void setGlobalUri(String authority) {
        GLOBAL_URI = Uri.parse(String.format("content://%s/", authority));
    }

    /**
     * 设置内存的uri入口
     *
     * @param authority 授权者，例如"com.test.data/mymemory"
     */
    public void setMemoryUri(String authority) {
        // Same format as setGlobalUri; affects memory inserts, queries, updates, deletes and
        // observer registrations made after this call.
        MEMORY_URI = Uri.parse(String.format("content://%s/", authority));
    }

    /**
     * 单例模式
     *
     * @param context 构造参数
     * @return 数据管理类的单例对象
     */
    public static DataManager getInstance(Context context){
        // The first context passed wins. Later calls ignore their argument.
        synchronized (DataManager.class) {
            // The null check runs inside the class lock, so concurrent first calls create exactly
            // one instance; a null context only throws on the call that creates it.
            if (mDataManager == null){
                mDataManager = new DataManager(context.getApplicationContext());
            }
            return mDataManager;
        }
    }

    /**
     * Private so getInstance is the only way to create the manager.
     */
    private DataManager(Context context) {
        this.mContext = context.getApplicationContext();
        GLOBAL_URI = Uri.parse(String.format("content://%s.data.global.provider/", DataUtils.getPackageName(mContext)));
        MEMORY_URI = Uri.parse(String.format("content://%s.data.memory.provider/", DataUtils.getPackageName(mContext)));
    }

    /**
     * 从游标对象里根据列名获取String类型的列值
     *
     * @param cursor 游标
     * @param name   列名
     * @return 列值
     */
    public static String getStringColumnValue(Cursor cursor, String name,
                                              String defaultVal) {
        // Returns the default only for a null cursor; the caller must already have positioned the
        // cursor on a row.
        if (cursor == null || cursor.getCount() < 0) {
            return defaultVal;
        }
        try {
            // A missing column makes getColumnIndex return -1, and the exception getString then
            // throws is caught below so the default is returned; a SQL NULL in an existing column
            // comes back as null, not the default.
            return cursor.getString(cursor.getColumnIndex(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * 注册数据观察者
     *
     * @param tableName 表名
     * @param observer  观察者
     * @param key       键名
     */
    public void regGlobalValuesObserver(String tableName, DataObserver observer, String key) {
        // Null observer or empty table or key registers nothing and gives no error.
        if (observer == null || TextUtils.isEmpty(tableName) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            Uri uri = getUriFor(GLOBAL_URI, tableName);
            uri = getUriFor(uri, key);
            DataLog.e(TAG, "reg global observer uri:" + uri);
            // The true flag (notifyForDescendants) also delivers changes reported for URIs below
            // this key URI.
            mContext.getContentResolver()
                    .registerContentObserver(uri, true, observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observes one key of the global key-value table.
     */
    public void regGlobalValueObserver(DataObserver observer, String key) {
        regGlobalValuesObserver(KEY_VAL_GLOBAL_TABLE_NAME, observer, key);
    }

    /**
     * Memory counterpart of regGlobalValuesObserver: same checks and URI shape, built from
     * MEMORY_URI.
     */
    public void regMemoryValuesObserver(String tableName, DataObserver observer, String key) {
        if (observer == null || TextUtils.isEmpty(tableName) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            Uri uri = getUriFor(MEMORY_URI, tableName);
            uri = getUriFor(uri, key);
            DataLog.e(TAG, "reg memory observer uri:" + uri);
            mContext.getContentResolver()
                    .registerContentObserver(uri, true, observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observes one key of the memory key-value table.
     */
    public void regMemoryValueObserver(DataObserver observer, String key) {
        regMemoryValuesObserver(KEY_VAL_MEMORY_TABLE_NAME, observer, key);
    }

    /**
     * 解除注册数据观察者
     *
     * @param observer 观察者
     */
    public void unRegObserver(DataObserver observer) {
        // Removes every registration of this observer, whether made through the global or the
        // memory methods.
        if (observer == null) {
            return;
        }
        try {
            mContext.getContentResolver()
                    .unregisterContentObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uri.withAppendedPath encodes the given string as a single path segment and adds it after the
     * base URI's path.
     */
    private Uri getUriFor(Uri baseUri, String path) {
        return Uri.withAppendedPath(baseUri, path);
    }

    /**
     * 打开assets目录下存放的数据库对象
     *
     * @param databaseName 数据库名字,例如"test.db"
     * @return 数据库对象，失败返回null
     */
    public SQLiteDatabase openAssetsDatabase(String databaseName) {
        // Only names ending in "db" are passed on; anything else returns null without touching
        // assets.
        if (TextUtils.isEmpty(databaseName) || !databaseName.endsWith("db")) return null;
        try {
            return DataUtils.openAssetsDatabase(mContext, databaseName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 批量设置数据到全局数据库里
     *
     * @param tableName 表名
     * @param cursor    数据表结果集
     */
    public void setGlobalValues(String tableName, Cursor cursor) {
        // The cursor is consumed and closed here, so the caller must not use it afterwards.
        if (TextUtils.isEmpty(tableName) || cursor == null || cursor.getCount() < 0) return;
        try {
            String[] columnNames = cursor.getColumnNames();
            // Each row becomes one insert through the ContentValues overload; an exception stops
            // the loop, leaving earlier rows already inserted.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {// 对象实体
                ContentValues contentValues = new ContentValues();
                for (String columnName : columnNames) {// 成员变量
                    // Every column is copied as text, with "" for a column that cannot be read.
                    String columnValue = getStringColumnValue(cursor, columnName, "");
                    contentValues.put(columnName, columnValue);
                }
                setGlobalValues(tableName, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    /**
     * 设置数据到全局数据库里
     *
     * @param tableName     表名
     * @param contentValues 结构化数据
     * @return 存储成功就返回存储的位置，失败返回null
     */
    public Uri setGlobalValues(String tableName, ContentValues contentValues) {
        // Returns the provider's URI for the new row, or null on an empty table name, null values
        // or any exception.
        if (TextUtils.isEmpty(tableName) || contentValues == null || contentValues.size() < 0) return null;
        Uri uri = null;
        try {
            Uri tableUri = getUriFor(GLOBAL_URI, tableName);
            DataLog.e(TAG, "setGlobalValues uri->" + tableUri);
            uri = mContext.getContentResolver().insert(tableUri, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * 设置model数据到全局数据库里
     *
     * @param model model对象
     * @return 存储成功就返回存储的位置，失败返回null
     */
    public <T> Uri setGlobalValues(T model) {
        try {
            if (model == null) return null;
            Class cls = model.getClass();
            // getDeclaredFields lists only fields declared on the model's own class, not inherited
            // ones.
            Field fields[] = cls.getDeclaredFields();
            ContentValues contentValues = new ContentValues();
            for (Field f : fields) {// 成员变量
                String columnName = f.getName();
                // Each field is read by name through ReflectionUtil, and only values
                // DataUtils.isBasicType accepts are kept, stored as their String.valueOf text.
                Object columnValue = ReflectionUtil.getValue(model, columnName);
                if(DataUtils.isBasicType(columnValue))
                    contentValues.put(columnName, String.valueOf(columnValue));
            }
            // If no field qualifies, nothing is sent to the provider and null is returned.
            if (contentValues.size() <= 0) {
                return null;
            }
            // Example: a class User whose accepted fields are name="a" and age=3 inserts name="a",
            // age="3" into table "User".
            return setGlobalValues(cls.getSimpleName(), contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置键值对到全局数据库里
     *
     * @param contentValues 包含键值对的ContentValues
     * @return 存储成功就返回存储的位置，失败返回null
     */
    public Uri setGlobalValue(ContentValues contentValues) {
        // Inserts into the global key-value table; the ContentValues should carry the "key" and
        // "value" columns.
        return setGlobalValues(KEY_VAL_GLOBAL_TABLE_NAME, contentValues);
    }

    /**
     * 批量设置数据到内存数据库里
     *
     * @param tableName 表名
     * @param cursor    数据表结果集
     */
    public void setMemoryValues(String tableName, Cursor cursor) {
        // Memory counterpart of the cursor overload above: consumes and closes the cursor and
        // inserts row by row into MEMORY_URI/<tableName>.
        if (TextUtils.isEmpty(tableName) || cursor == null || cursor.getCount() < 0) return;
        try {
            String[] columnNames = cursor.getColumnNames();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {// 对象实体
                ContentValues contentValues = new ContentValues();
                for (String columnName : columnNames) {// 成员变量
                    String columnValue = getStringColumnValue(cursor, columnName, "");
                    contentValues.put(columnName, columnValue);
                }
                setMemoryValues(tableName, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    /**
     * 设置数据到内存数据库里
     *
     * @param tableName     表名
     * @param contentValues 结构化数据
     * @return 存储成功就返回存储的位置，失败返回null
     */
    public Uri setMemoryValues(String tableName, ContentValues contentValues) {
        // Same contract as setGlobalValues(String, ContentValues), but targets MEMORY_URI.
        if (TextUtils.isEmpty(tableName) || contentValues == null || contentValues.size() < 0) return null;
        Uri uri = null;
        try {
            Uri tableUri = getUriFor(MEMORY_URI, tableName);
            DataLog.e(TAG, "setMemoryValues uri->" + tableUri);
            uri = mContext.getContentResolver().insert(tableUri, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * 设置model数据到内存数据库里
     *
     * @param model model对象
     * @return 存储成功就返回存储的位置，失败返回null
     */
    public <T> Uri setMemoryValues(T model) {
        // Same reflection rules as the global model overload: own declared fields, accepted basic
        // types only, class simple name as table, null when nothing qualifies.
        try {
            if (model == null) return null;
            Class cls = model.getClass();
            Field fields[] = cls.getDeclaredFields();
            ContentValues contentValues = new ContentValues();
            for (Field f : fields) {// 成员变量
                String columnName = f.getName();
                Object columnValue = ReflectionUtil.getValue(model, columnName);
                if(DataUtils.isBasicType(columnValue))
                    contentValues.put(columnName, String.valueOf(columnValue));
            }
            if (contentValues.size() <= 0) {
                return null;
            }
            return setMemoryValues(cls.getSimpleName(), contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置键值对到内存数据库里
     *
     * @param contentValues 包含键值对的ContentValues
     * @return 存储成功就返回存储的位置，失败返回null
     */
    public Uri setMemoryValue(ContentValues contentValues) {
        // Inserts into the memory key-value table.
        return setMemoryValues(KEY_VAL_MEMORY_TABLE_NAME, contentValues);
    }

    /**
     * 删除全局表里的数据
     *
     * @param tableName     表名
     * @param where         删除条件
     * @param selectionArgs 条件的参数
     * @return 删除成功的个数
     */
    public int deleteGlobalValues(String tableName, String where,
                                  String[] selectionArgs){
        // Returns 0 for an empty table name, for an exception and for no matching rows alike, so
        // callers cannot tell these apart.
        if(TextUtils.isEmpty(tableName)) return 0;
        int result = 0;
        try {
            Uri uri = getUriFor(GLOBAL_URI, tableName);
            // A null where clause is passed straight to the provider, which decides whether that
            // means every row.
            result = mContext.getContentResolver().delete(uri, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除全局表里的数据,以model命名对应的表名
     *
     * @param cls 对象的类
     * @param where         删除条件
     * @param selectionArgs 条件的参数
     * @return 删除成功的个数
     */
    public <T> int deleteGlobalValues(
            Class<T> cls,
            String where,
            String[] selectionArgs) {
        // Table is the class's simple name, so two classes with the same simple name in different
        // packages share one table.
        return deleteGlobalValues(cls.getSimpleName(), where, selectionArgs);
    }

    /**
     * 在KEY-VAL表里删除一些键值对
     *
     * @param where         删除条件
     * @param selectionArgs 条件的参数
     * @return 删除成功的个数
     */
    public int deleteGlobalValue(String where, String[] selectionArgs) {
        // Deletes from the global key-value table, e.g. where "key=?" with {"theme"}.
        return deleteGlobalValues(KEY_VAL_GLOBAL_TABLE_NAME, where, selectionArgs);
    }

    /**
     * 删除内存数据表的数据
     *
     * @param tableName     表名
     * @param where         删除条件
     * @param selectionArgs 条件的参数
     * @return 删除成功的个数
     */
    public int deleteMemoryValues(String tableName, String where, String[] selectionArgs) {
        // Memory counterpart of deleteGlobalValues with the same 0-on-failure rule.
        if(TextUtils.isEmpty(tableName)) return 0;
        int result = 0;
        try {
            Uri uri = getUriFor(MEMORY_URI, tableName);
            result = mContext.getContentResolver().delete(uri, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除内存数据表的数据,以model命名对应的表名
     *
     * @param cls           对象的类
     * @param where         删除条件
     * @param selectionArgs 条件的参数
     * @return 删除成功的个数
     */
    public <T> int deleteMemoryValues(Class<T> cls, String where, String[] selectionArgs) {
        // Uses the class's simple name as the memory table name.
        return deleteMemoryValues(cls.getSimpleName(), where, selectionArgs);
    }

    /**
     * 在KEY-VAL表里删除一些键值对
     *
     * @param where         删除条件
     * @param selectionArgs 条件的参数
     * @return 删除成功的个数
     */
    public int deleteMemoryValue(String where, String[] selectionArgs) {
        return deleteMemoryValues(KEY_VAL_MEMORY_TABLE_NAME, where, selectionArgs);
    }

    /**
     * 从全局数据库指定表里根据条件查询
     *
     * @param tableName 数据库表名
     * @param columns   列名
     * @param selection 选择条件
     * @param orderBy   排序
     */
    public Cursor queryGlobalValues(
            String tableName,
            String columns[],
            String selection,
            String selectionArgs[],
            String orderBy) {
        // The returned cursor belongs to the caller, who must close it; null means an empty table
        // name, an exception, or a null result from the resolver.
        if(TextUtils.isEmpty(tableName)) return null;
        Cursor cursor = null;
        try {
            Uri uri = getUriFor(GLOBAL_URI, tableName);
            DataLog.e(TAG, "query uri:" + uri.toString());
            cursor = mContext.getContentResolver().query(uri, columns, selection,
                    selectionArgs, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 根据条件在全局数据库的键值对表查询
     *
     * @param columns   列名
     * @param selection 选择条件
     * @param orderBy   排序
     */
    public Cursor queryGlobalValue(String columns[], String selection,
                                   String selectionArgs[], String orderBy) {
        // Queries the global key-value table; columns null asks the provider for all columns.
        return queryGlobalValues(KEY_VAL_GLOBAL_TABLE_NAME, columns, selection,
                selectionArgs, orderBy);
    }

    /**
     * 从内存数据库指定表里根据条件查询
     *
     * @param tableName 数据库表名
     * @param columns   列名
     * @param selection 选择条件
     * @param orderBy   排序
     */
    public Cursor queryMemoryValues(String tableName, String columns[],
                                    String selection, String selectionArgs[], String orderBy) {
        // Same contract as queryGlobalValues, against MEMORY_URI.
        if(TextUtils.isEmpty(tableName)) return null;

        Cursor cursor = null;
        try {
            Uri uri = getUriFor(MEMORY_URI, tableName);
            cursor = mContext.getContentResolver().query(uri, columns, selection,
                    selectionArgs, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 根据条件在内存数据库的键值对表查询
     *
     * @param columns   列名
     * @param selection 选择条件
     * @param orderBy   排序
     */
    public Cursor queryMemoryValue(String columns[], String selection,
                                   String selectionArgs[], String orderBy) {
        return queryMemoryValues(KEY_VAL_MEMORY_TABLE_NAME, columns, selection,
                selectionArgs, orderBy);
    }

    /**
     * 从全局数据库对应表名里获取数据
     *
     * @param tableName     表名
     * @param columns       列名
     * @param selection     选择条件
     * @param selectionArgs 条件参数
     * @param orderBy       排序（升序、降序）
     * @return 带有表数据的list数组
     */
    public List<Map<String, String>> getGlobalValues(
            String tableName,
            String columns[],
            String selection,
            String selectionArgs[],
            String orderBy) {
        // Unlike queryGlobalValues, this method closes the cursor itself and always returns a
        // non-null list, empty when the query failed.
        Cursor cursor = queryGlobalValues(tableName, columns, selection,
                selectionArgs, orderBy);
        List<Map<String, String>> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            String[] columnNames = cursor.getColumnNames();
            // An exception stops the loop, so the list then holds only the rows read before it.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {// 对象实体
                Map<String, String> rowData = new HashMap<>();
                for (String columnName : columnNames) {// 成员变量
                    // Every value is returned as text, and "" for a column that cannot be read.
                    String columnValue = getStringColumnValue(cursor, columnName, "");
                    DataLog.e(TAG, "columnName =" + columnName + "    columnValue=" + columnValue);
                    rowData.put(columnName, columnValue);
                }
                list.add(rowData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 从全局数据库对应表名里获取数据,以model命名对应的表名
     *
     * @param cls           对象的类
     * @param columns       列名
     * @param selection     选择条件
     * @param selectionArgs 条件参数
     * @param orderBy       排序（升序、降序）
     * @return 带有表数据的list数组
     */
    public <T> List<T> getGlobalValues(
            Class<T> cls,
            String columns[],
            String selection,
            String selectionArgs[],
            String orderBy) {
        // Reads the table named after the class's simple name and maps each row onto a new
        // instance.
        Cursor cursor = queryGlobalValues(cls.getSimpleName(), columns, selection,
                selectionArgs, orderBy);
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            String[] columnNames = cursor.getColumnNames();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {// 对象实体
                // Class.newInstance needs an accessible no-argument constructor; if it fails the
                // exception is caught and the rows built so far are returned.
                T t = cls.newInstance();
                for (String columnName : columnNames) {// 成员变量
                    String columnValue = getStringColumnValue(cursor, columnName, "");
                    // Each column value is handed as a String to ReflectionUtil.setValue under the
                    // column's name, so columns match fields by exact name.
                    ReflectionUtil.setValue(t, columnName, columnValue);
                }
                list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 从内存数据库对应表名里获取数据
     *
     * @param tableName     表名
     * @param columns       列名
     * @param selection     选择条件
     * @param selectionArgs 条件参数
     * @param orderBy       排序（升序、降序）
     * @return 带有表数据的list数组
     */
    public List<Map<String, String>> getMemoryValues(
            String tableName,
            String columns[],
            String selection,
            String selectionArgs[],
            String orderBy) {
        // Memory counterpart of the Map-returning global reader: closes the cursor and returns a
        // non-null list.
        Cursor cursor = queryMemoryValues(tableName, columns, selection,
                selectionArgs, orderBy);
        List<Map<String, String>> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            String[] columnNames = cursor.getColumnNames();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {// 对象实体
                Map<String, String> rowData = new HashMap<>();
                for (String columnName : columnNames) {// 成员变量
                    String columnValue = getStringColumnValue(cursor, columnName, "");
                    rowData.put(columnName, columnValue);
                }
                list.add(rowData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 从内存数据库对应表名里获取数据，以model命名对应的表名
     *
     * @param cls           对象的类
     * @param columns       列名
     * @param selection     选择条件
     * @param selectionArgs 条件参数
     * @param orderBy       排序（升序、降序）
     * @return 带有表数据的list数组
     */
    public <T> List<T> getMemoryValues(
            Class<T> cls,
            String columns[],
            String selection,
            String selectionArgs[],
            String orderBy) {
        // Memory counterpart of the class-mapping reader, with the same no-argument-constructor
        // requirement.
        Cursor cursor = queryMemoryValues(cls.getSimpleName(), columns, selection,
                selectionArgs, orderBy);
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            String[] columnNames = cursor.getColumnNames();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {// 对象实体
                T t = cls.newInstance();
                for (String columnName : columnNames) {// 成员变量
                    String columnValue = getStringColumnValue(cursor, columnName, "");
                    ReflectionUtil.setValue(t, columnName, columnValue);
                }
                list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 获取键值对存储表里的键对应的值
     *
     * @param key 键名
     * @return 键对应的值
     */
    public String getGlobalValue(String key, String columnName, String defultValue) {
        // Looks the key up with a bound "key=?" argument, so the key text is never spliced into
        // SQL.
        Cursor cursor = queryGlobalValue(null, KEY_NAME + "=?", new String[]{key}, null);
        if (cursor == null || cursor.getCount() < 0) {
            return defultValue;
        }
        try {
            // An empty result gives the default; with several rows for the same key only the first
            // is read.
            if (!cursor.moveToFirst()) {
                return defultValue;
            }
            // Reads the requested column of that row, e.g. "value" via the two-argument overload.
            return getStringColumnValue(cursor, columnName, defultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return defultValue;
    }

    /**
     * 获取键值对存储表里的键对应的值
     *
     * @param key 键名
     * @return 键对应的值
     */
    public String getGlobalValue(String key, String defultValue) {
        // Shortcut reading the "value" column for the key.
        return getGlobalValue(key, VALUE_NAME, defultValue);
    }

    /**
     * 获取键值对存储表里的键对应的值
     *
     * @param key 键名
     * @return 键对应的值
     */
    public String getMemoryValue(String key, String columnName, String defultValue) {
        // Memory counterpart of getGlobalValue: first matching row only, default when none.
        Cursor cursor = queryMemoryValue(null, KEY_NAME + "=?", new String[]{key}, null);
        if (cursor == null || cursor.getCount() < 0) {
            return defultValue;
        }
        try {
            if (!cursor.moveToFirst()) {
                return defultValue;
            }
            return getStringColumnValue(cursor, columnName, defultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return defultValue;
    }

    /**
     * 获取键值对存储表里的键对应的值
     *
     * @param key 键名
     * @return 键对应的值
     */
    public String getMemoryValue(String key, String defultValue) {
        // Shortcut reading the "value" column from the memory key-value table.
        return getMemoryValue(key, VALUE_NAME, defultValue);
    }

    /**
     * 设置键值对到键值对存储表里
     *
     * @param key 键名
     * @param val 键值
     */
    public void setGlobalValue(String key, String val) {
        // An empty key or an empty value is ignored silently, so "" can never be stored this way;
        // use deleteGlobalValue to remove a key.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_NAME, key);
        contentValues.put(VALUE_NAME, val);
        // Always an insert, so whether an existing row for the key is replaced or duplicated
        // depends on the provider.
        setGlobalValue(contentValues);
    }

    /**
     * 设置键值对到键值对存储表里
     *
     * @param key 键名
     * @param val 键值
     */
    public void setMemoryValue(String key, String val) {
        // Same rules as setGlobalValue(String, String), against the memory key-value table.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_NAME, key);
        contentValues.put(VALUE_NAME, val);
        setMemoryValue(contentValues);
    }

    /**
     * 更新全局数据库数据
     *
     * @param tableName      表名
     * @param contentValues  更新的内容
     * @param selection      条件
     * @param selectionArgs  条件参数
     * @return 更新成功的条目数量
     */
    public int updateGlobalValues(String tableName, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Returns the number of rows the provider reports updated, or 0 on an empty table name,
        // null values or an exception.
        if(TextUtils.isEmpty(tableName) || contentValues == null || contentValues.size() < 0) return 0;
        int updateCount = 0;
        try {
            Uri uri = getUriFor(GLOBAL_URI, tableName);
             updateCount = mContext.getContentResolver().update(uri, contentValues, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateCount;
    }

    /**
     * 用model数据更新全局数据库
     *
     * @param model model对象
     * @param selection      条件
     * @param selectionArgs  条件参数
     *
     * @return 更新成功的条目数量
     */
    public <T> int updateGlobalValues(T model, String selection, String[] selectionArgs) {
        // Builds the values the same way as setGlobalValues(T), so every accepted field is
        // written, including ones the caller did not change.
        try {
            if (model == null) return 0;
            Class cls = model.getClass();
            Field fields[] = cls.getDeclaredFields();
            ContentValues contentValues = new ContentValues();
            for (Field f : fields) {// 成员变量
                String columnName = f.getName();
                Object columnValue = ReflectionUtil.getValue(model, columnName);
                if(DataUtils.isBasicType(columnValue))
                    contentValues.put(columnName, String.valueOf(columnValue));
            }
            // No qualifying field means no provider call and a result of 0.
            if (contentValues.size() <= 0) {
                return 0;
            }
            return updateGlobalValues(cls.getSimpleName(), contentValues, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 更新键值对全局数据库数据
     *
     * @param contentValues  更新的内容
     * @param selection      条件
     * @param selectionArgs  条件参数
     * @return 更新成功的条目数量
     */
    public int updateGlobalValue(ContentValues contentValues, String selection, String[] selectionArgs) {
        // Updates rows of the global key-value table, e.g. values {"value":"dark"} with "key=?"
        // and {"theme"}.
        return updateGlobalValues(KEY_VAL_GLOBAL_TABLE_NAME, contentValues, selection, selectionArgs);
    }


    /**
     * 更新内存数据数据
     *
     * @param tableName      表名
     * @param contentValues  更新的内容
     * @param selection      条件
     * @param selectionArgs  条件参数
     * @return 更新成功的条目数量
     */
    public int updateMemoryValues(String tableName, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Memory counterpart of updateGlobalValues with the same 0-on-failure rule.
        if(TextUtils.isEmpty(tableName) || contentValues == null || contentValues.size() < 0) return 0;
        int updateCount = 0;
        try {
            Uri uri = getUriFor(MEMORY_URI, tableName);
            updateCount = mContext.getContentResolver().update(uri, contentValues, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateCount;
    }

    /**
     * 用model数据更新内存数据库
     *
     * @param model model对象
     * @param selection      条件
     * @param selectionArgs  条件参数
     *
     * @return 更新成功的条目数量
     */
    public <T> int updateMemoryValues(T model, String selection, String[] selectionArgs) {
        // Same reflection rules as updateGlobalValues(T), writing to the memory table named after
        // the class.
        try {
            if (model == null) return 0;
            Class cls = model.getClass();
            Field fields[] = cls.getDeclaredFields();
            ContentValues contentValues = new ContentValues();
            for (Field f : fields) {// 成员变量
                String columnName = f.getName();
                Object columnValue = ReflectionUtil.getValue(model, columnName);
                if(DataUtils.isBasicType(columnValue))
                    contentValues.put(columnName, String.valueOf(columnValue));
            }
            if (contentValues.size() <= 0) {
                return 0;
            }
            return updateMemoryValues(cls.getSimpleName(), contentValues, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 更新键值对内存数据库数据
     *
     * @param contentValues  更新的内容
     * @param selection      条件
     * @param selectionArgs  条件参数
     * @return 更新成功的条目数量
     */
    public int updateMemoryValue(ContentValues contentValues, String selection, String[] selectionArgs) {
        // Updates rows of the memory key-value table.
        return updateMemoryValues(KEY_VAL_MEMORY_TABLE_NAME, contentValues, selection, selectionArgs);
    }


}
