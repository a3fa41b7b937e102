/*
 * Stand-in for XPage's page registry (com.xuexiang.xpage): the application registers its pages
 * (com.xuexiang.xpage.AppPageConfig) and the activity class that hosts a page opened in a new
 * activity.
 */
package com.xuexiang.xpage;

import android.app.Activity;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public final class PageConfig {
    private static final List<PageInfo> PAGES = new ArrayList<>();
    private static Class<? extends Activity> containActivity = XPageActivity.class;

    private PageConfig() {
    }

    /**
     * Called once by the application: {@code PageConfig.init(AppPageConfig.getInstance().getPages(),
     * BaseActivity.class)}.
     */
    public static void init(List<PageInfo> pages, Class<? extends XPageActivity> containActivityClass) {
        PAGES.clear();
        PAGES.addAll(pages);
        containActivity = containActivityClass;
    }

    public static Class<? extends Activity> getContainActivity() {
        return containActivity;
    }

    /**
     * The registered page whose name or class name is the given one, or null.
     */
    public static PageInfo find(String nameOrClassName) {
        for (PageInfo page : PAGES) {
            if (page.getName().equals(nameOrClassName) || page.getClassPath().equals(nameOrClassName)) {
                return page;
            }
        }
        return null;
    }
}
