// Stand-in for the XUI library (com.xuexiang.xui): a thin strip on the window's left edge; a drag from it to the right runs the callback.
package com.xuexiang.xui.widget.slideback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xuexiang.xui.utils.DensityUtils;

public class SlideBackManager {

    private final Activity mActivity;
    private CallBack mCallBack;

    SlideBackManager(Activity activity) {
        mActivity = activity;
    }

    /** Whether the page content scrolls; the edge strip works the same either way. */
    public SlideBackManager haveScroll(boolean haveScroll) {
        return this;
    }

    /** What a completed back swipe does. */
    public SlideBackManager callBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /** Adds the edge strip to the activity's window. */
    @SuppressLint("ClickableViewAccessibility")
    public void register() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        final int threshold = DensityUtils.dp2px(mActivity, 80);
        View edge = new View(mActivity);
        edge.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getRawX();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getRawX() - mDownX > threshold && mCallBack != null) {
                    mCallBack.onSlideBack();
                }
                return true;
            }
        });
        decor.addView(edge, new FrameLayout.LayoutParams(DensityUtils.dp2px(mActivity, 16), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface CallBack {
        void onSlideBack();
    }
}
