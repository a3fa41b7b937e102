/* Stand-in for vlayout (com.alibaba.android.vlayout): one item the full width. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {
}
