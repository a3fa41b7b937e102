/*
 * Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), which no registry
 * serves: a RecyclerView adapter of groups, each an optional header, its children and an optional
 * footer, laid out flat one group after another. Members are named as the app's subclass
 * (adapter/GroupedPackageAdapter) overrides and calls them.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_FOOTER = 2;

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    protected Context mContext;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /** getGroupCount */
    public abstract int t();

    /** getChildrenCount */
    public abstract int p(int groupPosition);

    /** hasFooter */
    public abstract boolean A(int groupPosition);

    /** hasHeader */
    public abstract boolean B(int groupPosition);

    /** getChildLayout */
    public abstract int m(int groupPosition);

    /** getHeaderLayout */
    public abstract int v(int groupPosition);

    /** getFooterLayout */
    public abstract int r(int groupPosition);

    /** onBindHeaderViewHolder */
    public abstract void I(BaseViewHolder holder, int groupPosition);

    /** onBindFooterViewHolder */
    public abstract void H(BaseViewHolder holder, int groupPosition);

    /** onBindChildViewHolder */
    public abstract void G(BaseViewHolder holder, int groupPosition, int childPosition);

    /** notifyDataChanged */
    public void F() {
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    /** {type, group, child} of a flat position; child is -1 for a header or footer. */
    public int[] locate(int position) {
        int start = 0;
        for (int group = 0; group < t(); group++) {
            int local = position - start;
            if (B(group)) {
                if (local == 0) {
                    return new int[]{TYPE_HEADER, group, -1};
                }
                local--;
            }
            int children = p(group);
            if (local < children) {
                return new int[]{TYPE_CHILD, group, local};
            }
            local -= children;
            if (A(group) && local == 0) {
                return new int[]{TYPE_FOOTER, group, -1};
            }
            start += (B(group) ? 1 : 0) + children + (A(group) ? 1 : 0);
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < t(); group++) {
            count += (B(group) ? 1 : 0) + p(group) + (A(group) ? 1 : 0);
        }
        return count;
    }

    /** The view type is the layout to inflate. */
    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[0] == TYPE_HEADER ? v(at[1]) : at[0] == TYPE_FOOTER ? r(at[1]) : m(at[1]);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[0] == TYPE_HEADER) {
            I(holder, at[1]);
        } else if (at[0] == TYPE_FOOTER) {
            H(holder, at[1]);
        } else {
            G(holder, at[1], at[2]);
            holder.itemView.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (onChildClickListener != null && current != RecyclerView.NO_POSITION) {
                    int[] now = locate(current);
                    onChildClickListener.onChildClick(this, holder, now[1], now[2]);
                }
            });
        }
    }
}
