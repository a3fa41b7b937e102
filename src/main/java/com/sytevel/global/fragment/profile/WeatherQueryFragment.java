/*
 * Full-screen page with a back button and three rows, each opening a fixed weather site in the
 * in-app web view page. It draws no title bar and sets white system bars with dark status icons.
 * Clicks reach these methods through the matching view binding class.
 */
package com.sytevel.global.fragment.profile;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.webview.XPageWebViewFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(name = "天气查询", anim = CoreAnim.none)
public class WeatherQueryFragment extends BaseFragment {
    @OnClick(R.id.btn_back)
    public void doBack() {
        // Finishes the whole host activity rather than popping this page.
        requireActivity().finish();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather_query;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected TitleBar createTitleBar() {
        // Null means no title bar; the layout supplies its own back button.
        return null;
    }

    @OnClick(R.id.layout_weather_site0)
    public void openUrl0() {
        XPageWebViewFragment.openUrl(this, "https://www.windy.com/");
    }

    @OnClick(R.id.layout_weather_site1)
    public void openUrl1() {
        XPageWebViewFragment.openUrl(this, "http://typhoon.nmc.cn");
    }

    @OnClick(R.id.layout_weather_site2)
    public void openUrl2() {
        XPageWebViewFragment.openUrl(this, "https://m.wztf121.com");
    }
}
