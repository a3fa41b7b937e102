/*
 * Stand-in for XPage's XPageContainerListFragment (com.xuexiang.xpage.base): a list page of text
 * items (field i = the items, p0 = initSimpleData adds them) whose clicks go to r0(position).
 */
package com.xuexiang.xpage.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public abstract class XPageContainerListFragment extends XPageSimpleListFragment implements AdapterView.OnItemClickListener {
    protected List<String> i = new ArrayList<>();

    /**
     * initSimpleData: returns the list with the page's items added.
     */
    protected abstract List<String> p0(List<String> list);

    /**
     * onItemClick: the item at this position was clicked.
     */
    protected abstract void r0(int position);

    @Override
    protected void initListeners() {
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        r0(position);
    }
}
