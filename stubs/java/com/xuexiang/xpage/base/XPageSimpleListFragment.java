/*
 * Stand-in for XPage's XPageSimpleListFragment (com.xuexiang.xpage.base): a list page whose views
 * are set up by filling its list (initData).
 */
package com.xuexiang.xpage.base;

public abstract class XPageSimpleListFragment extends XPageListFragment {

    @Override
    protected void initViews() {
        initData();
    }

    /**
     * Fills the list.
     */
    protected abstract void initData();

    /**
     * Runs once the list has its adapter; nothing more is set up at this level.
     */
    protected void initSimply() {
    }
}
