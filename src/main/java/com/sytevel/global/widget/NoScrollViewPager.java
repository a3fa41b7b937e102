/*
 * A ViewPager whose swiping can be switched off with setNoScroll. While noScroll is true, both
 * onInterceptTouchEvent and onTouchEvent return false. The pager then neither takes touches from
 * its children nor consumes its own, and unconsumed events go back up to the parent.
 * setCurrentItem still changes pages from code, since only the touch paths check the flag.
 */
package com.sytevel.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 可以控制是否滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so the pager swipes normally until setNoScroll(true) is called.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // noScroll=false：有左右滑动事件
        // noScroll=true：不拦截也不处理触摸事件
        if (noScroll) {
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 同上
        if (noScroll) {
            return false;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * 设置是否不允许滑动
     *
     * @param noScroll true 为禁止Pager 触发滑动效果
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
