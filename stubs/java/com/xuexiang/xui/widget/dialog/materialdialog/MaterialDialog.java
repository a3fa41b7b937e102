// Stand-in for the XUI library (com.xuexiang.xui): an AlertDialog with a title, a text content and two buttons with callbacks.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Built here on android.app.AlertDialog; XUI's MaterialDialog extends its own Dialog base class
 * with a custom layout.
 */
public class MaterialDialog extends AlertDialog {

    private final Builder mBuilder;
    private final TextView mContentView;

    protected MaterialDialog(Builder builder) {
        super(builder.mContext);
        mBuilder = builder;
        setTitle(builder.mTitle);
        mContentView = new TextView(builder.mContext);
        int padding = DensityUtils.dp2px(builder.mContext, 24);
        mContentView.setPadding(padding, padding / 2, padding, 0);
        setView(mContentView);
        setCancelable(builder.mCancelable);
        if (builder.mPositiveText != null) {
            setButton(BUTTON_POSITIVE, builder.mPositiveText, (DialogInterface.OnClickListener) null);
        }
        if (builder.mNegativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.mNegativeText, (DialogInterface.OnClickListener) null);
        }
    }

    /** The view that shows the content text. */
    public TextView getContentView() {
        return mContentView;
    }

    /** Sets the content text. */
    public void setContent(CharSequence content) {
        mContentView.setText(content);
    }

    @Override
    public void show() {
        super.show();
        bindButton(BUTTON_POSITIVE, DialogAction.POSITIVE, mBuilder.mOnPositive);
        bindButton(BUTTON_NEGATIVE, DialogAction.NEGATIVE, mBuilder.mOnNegative);
    }

    private void bindButton(int which, DialogAction action, SingleButtonCallback callback) {
        Button button = getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (mBuilder.mAutoDismiss) {
                dismiss();
            }
        });
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private SingleButtonCallback mOnPositive;
        private SingleButtonCallback mOnNegative;
        private boolean mAutoDismiss = true;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        /** Whether a button press also closes the dialog. */
        public Builder autoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** Negative button text. */
        public Builder negativeText(int textRes) {
            mNegativeText = mContext.getText(textRes);
            return this;
        }

        /** Negative button callback. */
        public Builder onNegative(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        /** Positive button callback. */
        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        /** Positive button text. */
        public Builder positiveText(int textRes) {
            mPositiveText = mContext.getText(textRes);
            return this;
        }

        public Builder title(int titleRes) {
            mTitle = mContext.getText(titleRes);
            return this;
        }
    }
}
