/*
 * Ties a delegate adapter to one layout id and one vlayout LayoutHelper, both given in the
 * constructor. Every view type inflates that same layout, so subclasses only implement bindItem.
 */
package com.sytevel.global.adapter.base.delegate;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 简易组件单元适配器
 */
public abstract class SimpleDelegateAdapter<T> extends BaseDelegateAdapter<T> {

    private int layoutId;
    private LayoutHelper layoutHelper;

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        this.layoutId = layoutId;
        this.layoutHelper = layoutHelper;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same helper instance on every call.
        return layoutHelper;
    }

}
