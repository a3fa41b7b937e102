/*
 * Serves as the base activity for page hosting. It wraps the context for ViewPump and binds
 * ButterKnife views after the parent's onCreate. It can also register a slide-back gesture that
 * pops the current page. initBeforeCreate runs before super.onCreate, and the unbinder created in
 * onCreate is released in onRelease.
 */
package com.sytevel.global.core;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xui.widget.slideback.SlideBack;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * 基类Activity
 */
public class BaseActivity extends XPageActivity {
    Unbinder unbinder;

    protected void initBeforeCreate() { }

    /**
     * Reads key_support_slide_back from the bundle of the SwitchBean extra; with no extra, no
     * bundle or no flag, slide-back stays on.
     */
    protected boolean supportsSlideBack() {
        CoreSwitchBean pageSwitchBean = getIntent().getParcelableExtra("SwitchBean");
        if (pageSwitchBean == null || pageSwitchBean.getBundle() == null) {
            return true;
        }
        return pageSwitchBean.getBundle().getBoolean("key_support_slide_back", true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initBeforeCreate();
        super.onCreate(savedInstanceState);
        // unbinder is set only here, and onRelease() unbinds it before calling super.onRelease().
        unbinder = ButterKnife.bind(this);
        if (supportsSlideBack()) {
            SlideBack.with(this).haveScroll(true).callBack(this::popPage).register();
        }
    }

    @Override
    protected void onRelease() {
        unbinder.unbind();
        super.onRelease();
    }
}
