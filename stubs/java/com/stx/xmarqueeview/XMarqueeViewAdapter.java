// Stand-in for the XMarqueeView library (com.stx.xmarqueeview): supplies and binds the item views an XMarqueeView rotates through.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class XMarqueeViewAdapter<T> {

    /** The items. */
    protected List<T> mDatas;
    private XMarqueeView mMarqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<>();
    }

    /** Replaces the items and rebuilds the attached view. */
    public void setData(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<>();
        if (mMarqueeView != null) {
            mMarqueeView.refresh();
        }
    }

    /** Binds the item at position into view; parent is the marquee view. */
    public abstract void onBindView(View parent, View view, int position);

    /** Creates an item view. */
    public abstract View onCreateView(XMarqueeView parent);

    int getItemCount() {
        return mDatas.size();
    }

    void attach(XMarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
