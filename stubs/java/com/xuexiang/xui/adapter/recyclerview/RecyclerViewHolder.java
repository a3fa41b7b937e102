// Stand-in for the XUI library (com.xuexiang.xui): a ViewHolder with helpers that set the item's child views by id.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Finds a child view by id (cached). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /** Same as {@link #findViewById(int)}. */
    public <T extends View> T getView(int viewId) {
        return findViewById(viewId);
    }

    /** Sets the background resource (colour or drawable) of a child view. */
    public RecyclerViewHolder backgroundResId(int viewId, int resId) {
        findViewById(viewId).setBackgroundResource(resId);
        return this;
    }

    /** Sets the click listener of a child view. */
    public RecyclerViewHolder click(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder text(int viewId, CharSequence value) {
        TextView textView = findViewById(viewId);
        textView.setText(value);
        return this;
    }

    /** Sets a child TextView's text colour from a colour resource. */
    public RecyclerViewHolder textColorId(int viewId, int colorResId) {
        TextView textView = findViewById(viewId);
        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorResId));
        return this;
    }

    /** Sets the visibility of a child view. */
    public RecyclerViewHolder visible(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
        return this;
    }
}
