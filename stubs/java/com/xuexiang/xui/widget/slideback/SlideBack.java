// Stand-in for the XUI library (com.xuexiang.xui): entry point of the swipe-from-the-left-edge back gesture.
package com.xuexiang.xui.widget.slideback;

import android.app.Activity;

public final class SlideBack {

    private SlideBack() {
    }

    public static SlideBackManager with(Activity activity) {
        return new SlideBackManager(activity);
    }
}
