// Stand-in for the XUI library (com.xuexiang.xui): makes android.widget.Toast messages of the app's kinds.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class XToast {

    private static Toast sLastToast;

    private XToast() {
    }

    /** A plain message. */
    public static Toast normal(Context context, CharSequence message) {
        return make(context, message);
    }

    /** A success message. */
    public static Toast success(Context context, CharSequence message) {
        return make(context, message);
    }

    /** An info message. */
    public static Toast info(Context context, CharSequence message) {
        return make(context, message);
    }

    /** A warning message. */
    public static Toast warning(Context context, CharSequence message) {
        return make(context, message);
    }

    /** An error message. */
    public static Toast error(Context context, CharSequence message) {
        return make(context, message);
    }

    private static Toast make(Context context, CharSequence message) {
        Config config = Config.get();
        if (!config.mAllowQueue && sLastToast != null) {
            sLastToast.cancel();
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
            view.setAlpha(config.mAlpha / 255f);
        }
        sLastToast = toast;
        return toast;
    }

    public static final class Config {

        private static final Config INSTANCE = new Config();
        private int mAlpha = 255;
        private boolean mAllowQueue = true;

        private Config() {
        }

        public static Config get() {
            return INSTANCE;
        }

        /** Whether a new toast waits for the shown one instead of replacing it. */
        public Config allowQueue(boolean allowQueue) {
            mAllowQueue = allowQueue;
            return this;
        }

        /** Toast opacity, 0 to 255. */
        public Config setAlpha(int alpha) {
            mAlpha = alpha;
            return this;
        }
    }
}
