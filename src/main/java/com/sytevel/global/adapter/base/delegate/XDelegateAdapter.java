/*
 * Base vlayout delegate adapter that holds a list of items of type T. The item count is the list
 * size. onCreateViewHolder hands off to createItemViewHolder, and onBindViewHolder passes the item
 * at each position to bindItem. addItems appends to the list and setItems replaces it; both redraw
 * the whole section with notifyDataSetChanged, and a null collection changes nothing.
 */
package com.sytevel.global.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 简易组件单元适配器
 */
public abstract class XDelegateAdapter<T, V extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<V> {
    protected final List<T> items = new ArrayList<>();
    /**
     * -1 means no item is selected; setItems resets it to -1 when the list is replaced.
     */
    protected int selectedIndex = -1;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    protected View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Returns this so calls can be chained.
     */
    public XDelegateAdapter addItems(Collection<T> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
        return this;
    }

    public XDelegateAdapter setItems(Collection<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            // Clearing the selection stops an old index from pointing into the new list.
            this.selectedIndex = -1;
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull V viewHolder, int position) {
        // Positions run from 0 to getItemCount() - 1, so get() stays inside the list.
        bindItem(viewHolder, position, items.get(position));
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    protected abstract V createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void bindItem(@NonNull V viewHolder, int position, T item);
}
