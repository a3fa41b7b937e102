/*
 * Stand-in for XPage's XPageListFragment (com.xuexiang.xpage.base): a page whose view is a
 * ListView, built in code below the place a title bar takes.
 */
package com.xuexiang.xpage.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public abstract class XPageListFragment extends XPageFragment {
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(inflater.getContext());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    public ListView getListView() {
        return listView;
    }
}
