/*
 * Static helpers: an app's package name, a check for String or boxed primitive values, and opening
 * a database that ships in assets, copied into the app's database directory on first use.
 */
package cn.com.beldelix.data.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据工具类
 */
public class DataUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * String and the boxed primitives; null and anything else are not.
     */
    public static boolean isBasicType(Object value) {
        return value instanceof String || value instanceof Integer || value instanceof Long
                || value instanceof Short || value instanceof Byte || value instanceof Float
                || value instanceof Double || value instanceof Boolean || value instanceof Character;
    }

    /**
     * 第一次使用时把assets下的数据库复制到应用的数据库目录，再以读写方式打开
     */
    public static SQLiteDatabase openAssetsDatabase(Context context, String databaseName) throws IOException {
        File file = context.getDatabasePath(databaseName);
        // The copy happens only when no file exists yet, so later calls open the existing copy and
        // keep its changes.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            // The asset stream is opened before the output file, so a missing asset throws
            // IOException before any empty file is created.
            try (InputStream in = context.getAssets().open(databaseName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        // OPEN_READWRITE without the create flag, so this needs the file that the copy step made.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
