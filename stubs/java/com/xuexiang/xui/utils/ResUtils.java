// Stand-in for the XUI library (com.xuexiang.xui): reads resources through the context held by XUI.
package com.xuexiang.xui.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.xuexiang.xui.XUI;

public final class ResUtils {

    private ResUtils() {
    }

    public static Drawable g(int resId) {
        return ContextCompat.getDrawable(XUI.b(), resId);
    }

    public static String l(int resId) {
        return XUI.b().getString(resId);
    }
}
