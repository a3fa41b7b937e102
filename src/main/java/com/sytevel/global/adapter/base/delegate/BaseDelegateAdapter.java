/*
 * Builds view holders for subclasses that use the plain RecyclerViewHolder. Each holder wraps a
 * view inflated from the layout that getLayoutId gives for the view type, so subclasses only
 * choose layouts and bind items.
 */
package com.sytevel.global.adapter.base.delegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 简易组件单元适配器
 */
public abstract class BaseDelegateAdapter<T> extends XDelegateAdapter<T, RecyclerViewHolder> {

    @NonNull
    @Override
    protected RecyclerViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflateView(parent, getLayoutId(viewType)));
    }

    protected abstract int getLayoutId(int viewType);
}
