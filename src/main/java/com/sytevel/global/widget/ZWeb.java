package com.sytevel.global.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 浏览器统一管理类
 */
public class ZWeb {

    public int mode;

    public String url;

    public ViewGroup parent;

    public TitleListener titleListener;

    public ProgressListener progressListener;

    /**
     * Static: build uses the context from the most recent with call, even one made for another
     * builder, and clears it, so a closed screen is not kept.
     */
    private static Context context;


    /**
     * Stores the context and starts a new builder. Chain the setters, then call build.
     */
    public static ZWeb with(Context ctx) {
        context = ctx;
        return new ZWeb();
    }

    public ZWeb parent(ViewGroup viewGroup) {
        parent = viewGroup;
        return this;
    }

    public ZWeb progressListener(ProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public ZWeb titleListener(TitleListener listener) {
        titleListener = listener;
        return this;
    }


    public ZWebView build() {

        ZWebView view = new ZWebView(context, this);
        context = null;
        return view;
    }


    public ZWeb url(String link) {
        url = link;
        return this;
    }

    //---------------------------- 回调接口 ----------------------
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    public interface TitleListener {
        void onTitleChanged(String title);
    }


}
