/*
 * Holds one lazily built registry of page entries. Each entry pairs a name with a fragment class
 * name, a JSON parameter string, a page switch animation and a trailing integer. The private
 * constructor fills the list in a fixed order. getInstance creates the one instance on first use,
 * and getPages hands out its list. Entries are added only in the constructor, so later contents
 * change only if callers alter the returned list.
 */
package com.xuexiang.xpage;

import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面配置类
 * ps:
 * CoreAnim   页面切换动画
 *
 * @see com.xuexiang.xpage.enums.CoreAnim
 */
public class AppPageConfig {
    /**
     * Stays null until the first getInstance call creates the instance; every later call reuses
     * it.
     */
    private static AppPageConfig instance;
    /**
     * 存放页面信息的集合
     */

    private List<PageInfo> pages = new ArrayList<>();


    /**
     * Private, so getInstance is the only way to obtain the registry. Entries are appended in the
     * order listed, and CoreAnim.slide or CoreAnim.none picks each page's switch animation.
     */
    private AppPageConfig() {
        // The parameter string declares one key with an empty value; the PayH5Fragment entry
        // declares the same key.
        this.pages.add(new PageInfo("XPageWebViewFragment",
                "com.sytevel.global.core.webview.XPageWebViewFragment",
                "{\"com.xuexiang.xuidemo.base.webview.key_url\":\"\"}",
                CoreAnim.slide, -1));
        this.pages.add(new PageInfo("LoginFragment", "com.sytevel.global.fragment.LoginFragment", "{\"\":\"\"}", CoreAnim.none, -1));
        this.pages.add(new PageInfo("ScannerFragment", "com.sytevel.global.fragment.ScannerFragment", "{\"\":\"\"}", CoreAnim.none, -1));
        // Here the name is a Chinese title instead of the class's simple name, as in several later
        // entries.
        this.pages.add(new PageInfo("注册", "com.sytevel.global.fragment.RegisterFragment", "{\"ship_info\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("FlowListFragment", "com.sytevel.global.fragment.record.FlowListFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("RecordsFragment", "com.sytevel.global.fragment.record.RecordsFragment", "{\"\":\"\"}", CoreAnim.none, -1));
        this.pages.add(new PageInfo("流量记录", "com.sytevel.global.fragment.record.CrewUseRecordsFragment", "{\"account_info\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("FlowTransferListFragment", "com.sytevel.global.fragment.record.FlowTransferListFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("OrderListFragment", "com.sytevel.global.fragment.record.OrderListFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("指纹登录", "com.sytevel.global.fragment.FingerprintFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("BuyApstarFlowFragment", "com.sytevel.global.fragment.network.BuyApstarFlowFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("BuyFlowFragment", "com.sytevel.global.fragment.network.BuyFlowFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
        // The only entry whose parameter string declares two keys, one for each side of the
        // transfer.
        this.pages.add(new PageInfo("个人转赠", "com.sytevel.global.fragment.network.FlowTransferFragment", "{\"input_account_info\":\"\",\"output_account_info\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("选择支付方式", "com.sytevel.global.fragment.network.PaymentFragment", "{\"flow_info\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("Network", "com.sytevel.global.fragment.network.NetworkFragment", "{\"\":\"\"}", CoreAnim.none, -1));
        this.pages.add(new PageInfo("PayH5Fragment", "com.sytevel.global.fragment.network.PayH5Fragment", "{\"com.xuexiang.xuidemo.base.webview.key_url\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("MessageFragment", "com.sytevel.global.fragment.message.MessageFragment", "{\"\":\"\"}", CoreAnim.none, -1));
        this.pages.add(new PageInfo("消息详情", "com.sytevel.global.fragment.message.MessageDetailFragment", "{\"\":\"\"}", CoreAnim.none, -1));
        this.pages.add(new PageInfo("VerifyFragment", "com.sytevel.global.fragment.VerifyFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("天气查询", "com.sytevel.global.fragment.profile.WeatherQueryFragment", "{\"\":\"\"}", CoreAnim.none, -1));
        this.pages.add(new PageInfo("ProfileFragment", "com.sytevel.global.fragment.profile.ProfileFragment", "{\"\":\"\"}", CoreAnim.none, -1));
        this.pages.add(new PageInfo("ChangePasswordFragment", "com.sytevel.global.fragment.profile.ChangePasswordFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("AddCrewFragment", "com.sytevel.global.fragment.AddCrewFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
        this.pages.add(new PageInfo("AccountManageFragment", "com.sytevel.global.fragment.AccountManageFragment", "{\"\":\"\"}", CoreAnim.slide, -1));
    }

    public static AppPageConfig getInstance() {
        // The first check skips the lock entirely once the instance exists.
        if (instance == null) {
            synchronized (AppPageConfig.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building their own instance and list.
                if (instance == null) {
                    instance = new AppPageConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the list held by the instance itself, not a copy, so a caller's changes are seen by
     * every later caller.
     */
    public List<PageInfo> getPages() {
        return pages;
    }
}
