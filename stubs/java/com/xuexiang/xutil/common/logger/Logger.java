// Stand-in for XUtil (com.xuexiang.xutil): logging to android.util.Log.
package com.xuexiang.xutil.common.logger;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    /** Debug message. */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Warning message. */
    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
