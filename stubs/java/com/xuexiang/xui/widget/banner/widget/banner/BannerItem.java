// Stand-in for the XUI library (com.xuexiang.xui): one banner entry.
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {

    /** Image URL. */
    public String imgUrl;

    /** Title. */
    public String title;
}
