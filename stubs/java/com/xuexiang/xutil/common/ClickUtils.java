// Stand-in for XUtil (com.xuexiang.xutil): press twice to exit.
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public final class ClickUtils {

    private static long sLastClickTime;

    private ClickUtils() {
    }

    /** exitBy2Click: a second press within the interval exits, the first asks to press again. */
    public static void b(int intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime <= intervalMillis) {
            sLastClickTime = 0;
            listener.b();
        } else {
            sLastClickTime = now;
            listener.f();
        }
    }

    public interface OnClick2ExitListener {

        /** onExit */
        void b();

        /** onRetry */
        void f();
    }
}
