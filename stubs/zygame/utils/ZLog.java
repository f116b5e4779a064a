package zygame.utils;

import android.util.Log;

/**
 * Stand-in for the zygame ad framework: its log, written to android.util.Log.
 */
public class ZLog {

    private static final String TAG = "ZLog";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
