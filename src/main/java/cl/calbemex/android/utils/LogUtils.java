package cl.calbemex.android.utils;

import android.util.Log;

/**
 * Log helpers shared by the app and its modules; each call goes to android.util.Log with the
 * caller's tag.
 */
public class LogUtils {

    /**
     * Plain passthroughs with no filtering of their own: every call reaches Log, in any build.
     */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
