// Stand-in for XUtil (com.xuexiang.xutil): string checks.
package com.xuexiang.xutil.common;

public final class StringUtils {

    private StringUtils() {
    }

    /** Whether the text is null, empty or only whitespace. */
    public static boolean isEmptyTrim(String text) {
        return text == null || text.trim().isEmpty();
    }
}
