/*
 * Sizes an AppCompatImageView so that its height follows its width. The ratio is read once from
 * XML in the constructors (default 1.0) and can be changed later through setAspectRatio. onMeasure
 * divides the offered width by the ratio, and a ratio of zero or below hands measuring back to the
 * stock ImageView.
 */
package com.sytevel.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytevel.global.R;

/**
 * 动态计算控件高度的ImageView
 * 固定宽度或占满 根据图片宽高比，动态计算当前控件的高度
 */
public class AspectRatioImageView extends AppCompatImageView {

    private float aspectRatio = 1.0f;  // 默认宽高比，例如 1.0 代表正方形

    public AspectRatioImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * context：用于访问资源和主题。
     * attrs：包含 XML 中的属性值。
     * defStyleAttr：未使用。
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // 获取 XML 中自定义的属性值（aspectRatio）
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
            // Without XML attributes the 1.0 default stays.
            aspectRatio = array.getFloat(R.styleable.AspectRatioImageView_ariv_aspectRatio, 1.0f); // 默认宽高比为 1.0
            array.recycle();  // 释放资源
        }
    }

    /**
     * The height spec is ignored and the width size is used whatever its mode. For example, a
     * 300px width with ratio 1.5 gives (int)(300 / 1.5) = 200px of height, and the int cast drops
     * any fraction.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算并设置宽高比
        if (aspectRatio > 0) {
            // 宽度由 widthSize 决定
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = (int) (widthSize / aspectRatio);  // 根据宽高比计算高度
            setMeasuredDimension(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Needed because the ratio is read only in onMeasure, so storing the new value alone would
        // not resize the view.
        requestLayout();  // 重新测量布局
    }
}
