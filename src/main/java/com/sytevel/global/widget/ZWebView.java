/*
 * A WebView set up entirely from a ZWeb builder's fields when it is constructed: it turns on
 * JavaScript and DOM storage, forwards the page title and loading progress to whichever builder
 * listeners are set, adds itself to the builder's parent so that it fills it, and loads the
 * builder's url. After the constructor, only the two listener fields are read from the builder,
 * and each callback reads them afresh.
 */
package com.sytevel.global.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view a ZWeb builder makes: it puts itself into the builder's parent, loads its url and
 * reports the page title and the loading progress to the builder's listeners.
 */
public class ZWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public ZWebView(Context context, ZWeb builder) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes links open inside this view instead of being handed to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (builder.progressListener != null) {
                    builder.progressListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (builder.titleListener != null) {
                    builder.titleListener.onTitleChanged(title);
                }
            }
        });
        if (builder.parent != null) {
            builder.parent.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (builder.url != null) {
            loadUrl(builder.url);
        }
    }
}
