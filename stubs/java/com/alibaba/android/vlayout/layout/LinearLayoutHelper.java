/* Stand-in for vlayout (com.alibaba.android.vlayout): items one under another, each the full width. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
