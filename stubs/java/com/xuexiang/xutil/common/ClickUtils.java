// Stand-in for XUtil (com.xuexiang.xutil): press twice to exit.
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public final class ClickUtils {

    private static long sLastClickTime;

    private ClickUtils() {
    }

    /** A second press within the interval exits, the first asks to press again. */
    public static void exitBy2Click(int intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime <= intervalMillis) {
            sLastClickTime = 0;
            listener.onExit();
        } else {
            sLastClickTime = now;
            listener.onRetry();
        }
    }

    public interface OnClick2ExitListener {

        void onExit();

        void onRetry();
    }
}
