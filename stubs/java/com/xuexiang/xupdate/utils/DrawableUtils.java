// Stand-in for XUpdate (com.xuexiang.xupdate): loads a drawable resource with the context given to
// XUpdate.get().init(application).
package com.xuexiang.xupdate.utils;

import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.xuexiang.xupdate.XUpdate;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** The drawable as the default state of a StateListDrawable. */
    public static StateListDrawable getDrawable(int resId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[0], ContextCompat.getDrawable(XUpdate.getContext(), resId));
        return drawable;
    }
}
