// Stand-in for the XUI library (com.xuexiang.xui): a RecyclerView adapter over a list of items.
package com.xuexiang.xui.adapter.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class XRecyclerAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    protected final List<T> mData = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    /** Binds the item at position. */
    protected abstract void bindData(@NonNull V holder, int position, T item);

    /** Appends items (load more). */
    public XRecyclerAdapter loadMore(Collection<T> items) {
        if (items != null) {
            mData.addAll(items);
            notifyDataSetChanged();
        }
        return this;
    }

    /** Replaces all items (refresh). */
    public XRecyclerAdapter refresh(Collection<T> items) {
        mData.clear();
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
        return this;
    }
}
