package com.sytevel.global.utils;

import android.graphics.Paint;
import android.view.View;

/**
 * Small helpers for drawing custom views.
 */
public class MiscUtil {

    private MiscUtil() {
    }

    /**
     * Format for String.format that prints a float with the given number of decimals, e.g. "%.0f".
     */
    public static String getPrecisionFormat(int precision) {
        return "%." + precision + "f";
    }

    /**
     * Height of one line of text drawn with the paint.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Size for onMeasure: the exact size when given, the default no larger than an upper bound,
     * else the default.
     */
    public static int measure(int measureSpec, int defaultSize) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            return specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, specSize);
        }
        return defaultSize;
    }
}
