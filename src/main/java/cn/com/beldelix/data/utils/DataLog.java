/*
 * Forwards error messages, with the caller's tag, to Android's Log.e.
 */
package cn.com.beldelix.data.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class DataLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
