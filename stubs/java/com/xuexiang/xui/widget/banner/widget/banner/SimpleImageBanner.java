// Stand-in for the XUI library (com.xuexiang.xui): an image banner whose items are plain full-width ImageViews.
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.xuexiang.xui.widget.banner.widget.banner.base.BaseImageBanner;

/**
 * Returns no layout (0) in this stub, unlike XUI's SimpleImageBanner; onCreateItemView below never
 * inflates one.
 */
public class SimpleImageBanner extends BaseImageBanner<SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    protected int getImageViewId() {
        return 0;
    }

    @Override
    protected View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadImage(imageView, mDatas.get(position));
        return imageView;
    }
}
