package com.sytevel.global.core;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xpage.base.XPageSimpleListFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

/**
 * 基类简单列表 Fragment
 */
public abstract class BaseSimpleListFragment extends XPageSimpleListFragment {

    //==============================标题栏==================================//

    /**
     * 创建TitleBar
     *
     * @return 标题栏
     */
    protected TitleBar createTitleBar() {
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
        // The title bar comes first, so initViews and initListeners run with it already in place.
        createTitleBar();
        initViews();
        initListeners();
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
    }

    //=============================================================//


    //==============================运营统计==================================//

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start use the same getPageName() value so the statistics can pair them.
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }
}
