/*
 * Shows a web page whose URL arrives in the fragment arguments, inside this page's own layout.
 * injectArguments runs XRouter injection so that url is set. initViews then builds a ZWeb view
 * inside mLayout that loads that URL and copies each page-title change into mTvTitle. The page has
 * no TitleBar and no immersion styling, and its back button pops it. PaymentFragment opens it with
 * a server payment URL under "key_url".
 */
package com.sytevel.global.fragment.network;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytevel.global.R;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.widget.ZWeb;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(params = "com.xuexiang.xuidemo.base.webview.key_url")
public class PayH5Fragment extends BaseFragment {

    /**
     * view
     */
    @BindView(R.id.ll)
    LinearLayout mLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @AutoWired
    String url;

    @Override
    protected void injectArguments() {
        super.injectArguments();
        // Runs PayH5Fragment's injector, which copies "key_url" from the arguments into url before
        // initViews passes it to ZWeb.
        XRouter.getInstance().inject(this);
    }

    /**
     * Left empty, so no immersion-bar styling is applied on this page.
     */
    @Override
    public void initImmersionBar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_h5;
    }

    @Override
    protected void initViews() {
        ZWeb.with(getContext())
                .parent(mLayout)
                .titleListener(new ZWeb.TitleListener() {
                    @Override
                    public void onTitleChanged(String title) {
                        // Called each time the loaded page reports a new title, keeping the header
                        // text in step with the web content.
                        mTvTitle.setText(title);
                    }
                })
                .progressListener(new ZWeb.ProgressListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                    }
                })
                .url(url)
                .build();
    }

    @Override
    protected TitleBar createTitleBar() {
        // No TitleBar is created; the layout's own tv_title and btn_back stand in for it.
        return null;
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        popToBack();
    }
}
