/*
 * Serves as the base for list pages that show a title bar and a menu built from strings. initData
 * turns each string into a title and subtitle map and hands the maps to SimpleListAdapter. Item
 * clicks pass through an annotated step to the position-only onItemClick. The title bar is rebuilt
 * on configuration changes, and page start and end are reported to the analytics service on resume
 * and pause.
 */
package com.sytevel.global.core;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.base.XPageContainerListFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基类容器 Fragment
 */
public abstract class BaseContainerFragment extends XPageContainerListFragment {

    //==============================标题栏==================================//

    /**
     * 创建TitleBar
     *
     * @return 标题栏
     */
    protected TitleBar createTitleBar() {
        // Adds the title bar to the root view, and its back action pops this page.
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });
    }

    //=============================================================//

    /**************************************** 生命周期 *******************************************/

    @Override
    protected void initPage() {
        // The title bar is created before initViews and initListeners run.
        createTitleBar();
        initViews();
        initListeners();
    }

    /**
     * 初始化菜单控件
     */
    @Override
    protected void initData() {
        // Subclasses may replace the menu strings here; the loop below needs the result to be
        // non-null.
        mSimpleData = initSimpleData(mSimpleData);

        List<Map<String, String>> data = new ArrayList<>();
        for (String item : mSimpleData) {
            Map<String, String> map = new HashMap<>();
            // 以换行符分隔标题与副标题
            int index = item.indexOf("\n");
            // index > 0 excludes both a missing newline (-1) and a leading newline (0), and in
            // either case the whole string becomes the title with an empty subtitle. For
            // "Ships\nAll", index is 5, so the title is "Ships" and the subtitle "All".
            if (index > 0) {
                map.put("key_title", String.valueOf(item.subSequence(0, index)));
                map.put("key_sub_title", String.valueOf(item.subSequence(index + 1, item.length())));
            } else {
                map.put("key_title", item);
                map.put("key_sub_title", "");
            }
            data.add(map);
        }
        getListView().setAdapter(new SimpleListAdapter(getContext(), data));
        initSimply();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //配置改变后，重新初始化一下标题栏
        ViewGroup container = (ViewGroup) getRootView();
        // Only a title bar at child index 0 is replaced; if none is there, no bar is added.
        if (container.getChildAt(0) instanceof TitleBar) {
            container.removeViewAt(0);
            createTitleBar();
        }
    }

    //=============================================================//

    /**************************************** 点击事件监听 *******************************************/

    @Override
    public void onDestroyView() {
        // Removes the item listener before the view goes, so no further click reaches this
        // fragment.
        getListView().setOnItemClickListener(null);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        onItemClick(view, position);
    }

    /**
     * Clicks pass through this annotated method before they reach the position-only onItemClick
     * that subclasses handle.
     */
    @SingleClick
    private void onItemClick(View view, int position) {
        onItemClick(position);
    }

    //=============================================================//

    /**************************************** 运营统计 *******************************************/

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPageStart must receive the same getPageName() value so they pair up.
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    //=============================================================//
}
