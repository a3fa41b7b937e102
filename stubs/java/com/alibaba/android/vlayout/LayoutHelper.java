/* Stand-in for vlayout (com.alibaba.android.vlayout), not served by any registry: how one sub-adapter's items are laid out. */
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    /** Margins around the whole block, in px: left, top, right, bottom. */
    protected final int[] margins = new int[4];

    /** Columns of the block; 1 for anything but a grid. */
    protected int getSpanCount() {
        return 1;
    }

    protected boolean isAutoExpand() {
        return false;
    }
}
