/*
 * Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), which no registry
 * serves: a RecyclerView adapter of groups, each an optional header, its children and an optional
 * footer, laid out flat one group after another.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Every bind, view type and item count walks the groups from the first, via locate and the
 * abstract counts, so these must agree with the data at each call. A child click maps the holder's
 * current adapter position again, so the group and child it reports follow any shift since
 * binding. Headers and footers get no click listener.
 */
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

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract int getChildLayout(int groupPosition);

    public abstract int getHeaderLayout(int groupPosition);

    public abstract int getFooterLayout(int groupPosition);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    /** {type, group, child} of a flat position; child is -1 for a header or footer. */
    public int[] locate(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int local = position - start;
            if (hasHeader(group)) {
                if (local == 0) {
                    return new int[]{TYPE_HEADER, group, -1};
                }
                local--;
            }
            int children = getChildrenCount(group);
            if (local < children) {
                return new int[]{TYPE_CHILD, group, local};
            }
            local -= children;
            if (hasFooter(group) && local == 0) {
                return new int[]{TYPE_FOOTER, group, -1};
            }
            start += (hasHeader(group) ? 1 : 0) + children + (hasFooter(group) ? 1 : 0);
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
        }
        return count;
    }

    /** The view type is the layout to inflate. */
    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[0] == TYPE_HEADER ? getHeaderLayout(at[1]) : at[0] == TYPE_FOOTER ? getFooterLayout(at[1]) : getChildLayout(at[1]);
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
            onBindHeaderViewHolder(holder, at[1]);
        } else if (at[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[1]);
        } else {
            onBindChildViewHolder(holder, at[1], at[2]);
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
