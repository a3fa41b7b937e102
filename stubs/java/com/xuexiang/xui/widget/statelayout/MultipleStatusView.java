// Stand-in for the XUI library (com.xuexiang.xui): a FrameLayout that shows either its content children or a loading, empty, error or no-network message.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {

    private TextView mStatusView;
    private View.OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        showStatus("加载中…", false);
    }

    public void showEmpty() {
        showStatus("暂无数据", false);
    }

    public void showError() {
        showStatus("加载失败，点击重试", true);
    }

    /** Shows the no-network message, which retries on click. */
    public void showNoNetwork() {
        showStatus("网络异常，点击重试", true);
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mStatusView ? GONE : VISIBLE);
        }
    }

    /**
     * One TextView with fixed text serves every status here, while XUI's view inflates a separate
     * layout for each status.
     */
    private void showStatus(String text, boolean retry) {
        if (mStatusView == null) {
            mStatusView = new TextView(getContext());
            mStatusView.setGravity(Gravity.CENTER);
            addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mStatusView ? VISIBLE : GONE);
        }
        mStatusView.setText(text);
        mStatusView.setOnClickListener(retry ? mOnRetryClickListener : null);
        mStatusView.setClickable(retry && mOnRetryClickListener != null);
    }
}
