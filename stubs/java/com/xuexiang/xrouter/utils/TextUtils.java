/*
 * Stand-in for XRouter's TextUtils (com.xuexiang.xrouter): the one text check the app uses.
 */
package com.xuexiang.xrouter.utils;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
