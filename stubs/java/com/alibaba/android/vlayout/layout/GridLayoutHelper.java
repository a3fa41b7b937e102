/* Stand-in for vlayout (com.alibaba.android.vlayout): items in a grid of a fixed number of columns. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    private final int spanCount;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    /** Space around the whole grid, in px. */
    public void setMargin(int left, int top, int right, int bottom) {
        margins[0] = left;
        margins[1] = top;
        margins[2] = right;
        margins[3] = bottom;
    }

    /** Whether the items of a short last row widen to fill it. */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    @Override
    protected int getSpanCount() {
        return spanCount;
    }

    @Override
    protected boolean isAutoExpand() {
        return autoExpand;
    }
}
