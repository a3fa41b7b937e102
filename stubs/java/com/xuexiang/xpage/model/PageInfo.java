/*
 * Stand-in for XPage's PageInfo (com.xuexiang.xpage.model): one registered page, as
 * com.xuexiang.xpage.AppPageConfig lists them.
 */
package com.xuexiang.xpage.model;

import com.xuexiang.xpage.enums.CoreAnim;

public class PageInfo {
    private final String name;
    private final String classPath;

    /**
     * Only the name and the class are needed to open a page: {@code params} (the page's argument
     * keys as a JSON object), {@code anim} (the switch animation, not played by this stand-in) and
     * {@code extra} (-1 throughout AppPageConfig) are not kept.
     */
    public PageInfo(String name, String classPath, String params, CoreAnim anim, int extra) {
        this.name = name;
        this.classPath = classPath;
    }

    public String getName() {
        return name;
    }

    public String getClassPath() {
        return classPath;
    }
}
