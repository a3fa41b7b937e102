// Stand-in for the XUI library (com.xuexiang.xui): puts a TitleBar at the top of a page's root view.
package com.xuexiang.xui.widget.actionbar;

import android.view.View;
import android.view.ViewGroup;

import com.xuexiang.xui.utils.DensityUtils;

public final class TitleUtils {

    private TitleUtils() {
    }

    /** Adds a title bar with the given title and back action as the first child of the container. */
    public static TitleBar addTitleBarDynamic(ViewGroup container, String title, View.OnClickListener backListener) {
        TitleBar titleBar = new TitleBar(container.getContext()).setTitle(title).setLeftClickListener(backListener);
        container.addView(titleBar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(container.getContext(), 48)));
        return titleBar;
    }
}
