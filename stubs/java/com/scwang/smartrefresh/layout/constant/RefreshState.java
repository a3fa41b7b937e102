/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the states SmartRefreshLayout passes through. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
