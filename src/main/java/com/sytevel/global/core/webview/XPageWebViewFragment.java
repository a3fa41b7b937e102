package com.sytevel.global.core.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.sytevel.global.R;
import com.sytevel.global.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 网页页面: shows the page at the KEY_URL argument below a toolbar with back, close and more.
 */
@Page(params = {XPageWebViewFragment.KEY_URL})
public class XPageWebViewFragment extends BaseFragment {
    public static final String KEY_URL = "com.xuexiang.xuidemo.base.webview.key_url";

    AppCompatImageView mIvBack;
    View mLineView;
    TextView mTvTitle;

    private WebView mWebView;

    /**
     * 打开网页
     *
     * @param fragment 打开网页的页面
     * @param url      网页地址
     */
    public static Fragment openUrl(XPageFragment fragment, String url) {
        return PageOption.to(XPageWebViewFragment.class)
                .putString(KEY_URL, url)
                .setNewActivity(true)
                .open(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agentweb;
    }

    @Override
    protected TitleBar createTitleBar() {
        // The layout carries its own toolbar.
        return null;
    }

    @Override
    protected void initViews() {
        mWebView = new WebView(getContext());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTvTitle.setText(title);
            }
        });
        ((ViewGroup) getRootView()).addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mWebView.loadUrl(getArguments().getString(KEY_URL));
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Back goes through the web history first, then closes the page.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                popToBack();
            }
        } else if (id == R.id.iv_finish) {
            popToBack();
        } else if (id == R.id.iv_more) {
            // Opens the page shown now in the system browser.
            String url = mWebView.getUrl() != null ? mWebView.getUrl() : getArguments().getString(KEY_URL);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        super.onDestroyView();
    }
}
