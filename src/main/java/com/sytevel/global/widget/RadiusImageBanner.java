/*
 * An image banner built on XUI's BaseImageBanner. It supplies the item layout and the image view
 * id that the base class inflates and fills, and it makes each item 32dp narrower than the width
 * the base class computes.
 */
package com.sytevel.global.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sytevel.global.R;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseImageBanner;

public class RadiusImageBanner extends BaseImageBanner<RadiusImageBanner> {

    public RadiusImageBanner(Context context) {
        super(context);
    }

    public RadiusImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getItemWidth() {
        // item宽度为banner宽度减去32dp
        return super.getItemWidth() - DensityUtils.dp2px(getContext(), 32);
    }

    @Override
    protected int getItemLayoutId() {
        // This layout must contain a view with the id returned by getImageViewId.
        return R.layout.xui_adapter_radius_image;
    }

    @Override
    protected int getImageViewId() {
        return R.id.riv;
    }
}
