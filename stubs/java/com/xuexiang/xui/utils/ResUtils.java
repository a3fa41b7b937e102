// Stand-in for the XUI library (com.xuexiang.xui): reads resources through the context held by XUI.
package com.xuexiang.xui.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.xuexiang.xui.XUI;

public final class ResUtils {

    private ResUtils() {
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(XUI.getContext(), resId);
    }

    public static String getString(int resId) {
        return XUI.getContext().getString(resId);
    }
}
