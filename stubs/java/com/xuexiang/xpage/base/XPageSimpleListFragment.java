/*
 * Stand-in for XPage's XPageSimpleListFragment (com.xuexiang.xpage.base): a list page whose views
 * are set up by filling its list (n0 = initData).
 */
package com.xuexiang.xpage.base;

public abstract class XPageSimpleListFragment extends XPageListFragment {

    @Override
    protected void initViews() {
        n0();
    }

    /**
     * initData: fills the list.
     */
    protected abstract void n0();

    /**
     * initSimply: runs once the list has its adapter; nothing more is set up at this level.
     */
    protected void q0() {
    }
}
