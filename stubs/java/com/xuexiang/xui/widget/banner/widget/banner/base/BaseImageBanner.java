// Stand-in for the XUI library (com.xuexiang.xui): a banner of images loaded by URL with Glide into an item layout.
package com.xuexiang.xui.widget.banner.widget.banner.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;

@SuppressWarnings("unchecked")
public abstract class BaseImageBanner<T extends BaseImageBanner<T>> extends BaseBanner<BannerItem, T> {

    private Drawable mPlaceHolder;

    public BaseImageBanner(Context context) {
        super(context);
    }

    public BaseImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The item layout. */
    protected abstract int getItemLayoutId();

    /** The ImageView inside the item layout. */
    protected abstract int getImageViewId();

    /** Shown while an image loads or when it fails. */
    public T setPlaceHolderDrawable(Drawable placeHolder) {
        mPlaceHolder = placeHolder;
        return (T) this;
    }

    @Override
    protected View onCreateItemView(int position) {
        FrameLayout page = new FrameLayout(getContext());
        View item = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), page, false);
        page.addView(item, new FrameLayout.LayoutParams(getItemWidth(), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        loadImage(item.findViewById(getImageViewId()), mDatas.get(position));
        return page;
    }

    protected void loadImage(ImageView imageView, BannerItem item) {
        Glide.with(getContext()).load(item.imgUrl).placeholder(mPlaceHolder).error(mPlaceHolder).into(imageView);
    }
}
