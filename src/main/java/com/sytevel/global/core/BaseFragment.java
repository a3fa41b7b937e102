package com.sytevel.global.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends XPageFragment implements SimpleImmersionOwner {
    /**
     * The proxy must receive every lifecycle call forwarded below: activity created, configuration
     * change, destroy, hidden change and visibility hint.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    //==============================标题栏==================================//

    /**
     * 创建TitleBar
     *
     * @return 标题栏
     */
    protected TitleBar createTitleBar() {
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> onTitleBarClick(v));
    }

    private void onTitleBarClick(View v) {
        popToBack();
    }

    //=============================================================//

    /**************************************** 生命周期 *******************************************/

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initPage() {
        // The title bar is created before initViews and initListeners run.
        createTitleBar();
        initViews();
        initListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //配置改变后，重新初始化一下标题栏
        ViewGroup container = (ViewGroup) getRootView();
        // Only a TitleBar at index 0 is replaced; if another view comes first, no new bar is
        // created.
        if (container.getChildAt(0) instanceof TitleBar) {
            container.removeViewAt(0);
            createTitleBar();
        }
        // The proxy is told about the change only after the title bar has been rebuilt.
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
        if (hidden) {
            onPageHidden();
        }
    }

    /**
     * Runs each time the page is hidden.
     */
    public void onPageHidden() {
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Status and navigation bars: left as they are unless the page sets them.
     */
    @Override
    public void initImmersionBar() {
    }
    //=============================================================//

    /**************************************** BaseFragment类方法 *******************************************/

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 打开页面
     *
     * @param cls 要启动的页面类
     * @param <T> 页面类
     * @return 页面Fragment
     */
    public <T extends XPageFragment> Fragment openPage(Class<T> cls) {
        // The page class is handed to PageOption unchanged, and whatever open(this) returns is passed
        // back.
        return new PageOption(cls)
                .setNewActivity(true)
                .open(this);
    }

    //=============================================================//


    //==============================运营统计==================================//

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
}
