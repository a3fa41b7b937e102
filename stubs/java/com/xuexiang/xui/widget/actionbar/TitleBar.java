// Stand-in for the XUI library (com.xuexiang.xui): a header row with a back control and a centred title.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class TitleBar extends FrameLayout {

    private final TextView mBackView;
    private final TextView mTitleView;

    public TitleBar(Context context) {
        super(context);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
            setBackgroundColor(value.data);
        }
        int padding = DensityUtils.dp2px(context, 16);
        mBackView = new TextView(context);
        mBackView.setText("\u2039");
        mBackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mBackView.setTextColor(0xFFFFFFFF);
        mBackView.setGravity(Gravity.CENTER);
        mBackView.setPadding(padding, 0, padding, 0);
        mBackView.setContentDescription("back");
        addView(mBackView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(0xFFFFFFFF);
        mTitleView.setSingleLine(true);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Package-private in this stub, unlike XUI's public setTitle, so only TitleUtils in this
     * package can call it.
     */
    TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    TitleBar setLeftClickListener(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
        return this;
    }
}
