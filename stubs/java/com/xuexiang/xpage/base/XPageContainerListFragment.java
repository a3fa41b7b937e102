/*
 * Stand-in for XPage's XPageContainerListFragment (com.xuexiang.xpage.base): a list page of text
 * items (mSimpleData, which initSimpleData fills) whose clicks go to onItemClick(position).
 */
package com.xuexiang.xpage.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public abstract class XPageContainerListFragment extends XPageSimpleListFragment implements AdapterView.OnItemClickListener {
    protected List<String> mSimpleData = new ArrayList<>();

    /**
     * Returns the list with the page's items added.
     */
    protected abstract List<String> initSimpleData(List<String> list);

    /**
     * The item at this position was clicked.
     */
    protected abstract void onItemClick(int position);

    @Override
    protected void initListeners() {
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        onItemClick(position);
    }
}
