package com.sytevel.global.adapter.entity;

/**
 * 轮播
 */
public class FocusInfo {

    /**
     * image : string, an absolute http URL or a path under the API
     * title : string
     */

    private String image;
    private String title;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
