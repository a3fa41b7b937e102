/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the kernel type named in RefreshInternal.onInitialized. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
