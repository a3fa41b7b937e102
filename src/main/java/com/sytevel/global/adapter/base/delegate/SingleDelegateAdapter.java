/*
 * Vlayout delegate adapter for a section that shows exactly one item. It lays out with a
 * SingleLayoutHelper and inflates the constructor's layout for that item, while subclasses do the
 * binding in onBindViewHolder.
 */
package com.sytevel.global.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * Adapter for RecyclerView
 */
public abstract class SingleDelegateAdapter extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    private int layoutId;

    public SingleDelegateAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new SingleLayoutHelper is made on each call.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflateView(parent, layoutId));
    }

    protected View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false because the RecyclerView attaches the view itself; the parent
        // still supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1 and does not depend on any data.
        return 1;
    }
}
