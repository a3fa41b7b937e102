/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry: the layout type handed to listeners and footers. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
