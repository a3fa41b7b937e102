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
    public <T extends View> T c(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /** Same as {@link #c(int)}. */
    public <T extends View> T e(int viewId) {
        return c(viewId);
    }

    /** Sets the background resource (colour or drawable) of a child view. */
    public RecyclerViewHolder a(int viewId, int resId) {
        c(viewId).setBackgroundResource(resId);
        return this;
    }

    /** Sets the click listener of a child view. */
    public RecyclerViewHolder b(int viewId, View.OnClickListener listener) {
        c(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder text(int viewId, CharSequence value) {
        TextView textView = c(viewId);
        textView.setText(value);
        return this;
    }

    /** Sets a child TextView's text colour from a colour resource. */
    public RecyclerViewHolder g(int viewId, int colorResId) {
        TextView textView = c(viewId);
        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorResId));
        return this;
    }

    /** Sets the visibility of a child view. */
    public RecyclerViewHolder h(int viewId, int visibility) {
        c(viewId).setVisibility(visibility);
        return this;
    }
}
