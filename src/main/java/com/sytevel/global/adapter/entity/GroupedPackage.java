package com.sytevel.global.adapter.entity;

import java.util.List;

/**
 * A titled group of purchasable packages.
 */
public class GroupedPackage {

    /**
     * title : string
     * subtitle : string
     * packages : [ApstarPackage]
     */

    private String title;
    private String subtitle;
    private List<ApstarPackage> packages;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ApstarPackage> getPackages() {
        return packages;
    }
}
