/*
 * Stand-in for vlayout (com.alibaba.android.vlayout.DelegateAdapter), which no registry serves: one
 * RecyclerView adapter showing its sub-adapters one after another. Each (sub-adapter, view type)
 * pair gets its own view type, each sub-adapter's changes refresh the whole list, and the layout
 * helpers set the columns, spans and block margins on the VirtualLayoutManager.
 */
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub-adapter: its items are laid out by the helper it creates. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        /** Called once, when the adapter is added. */
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    /** Global view type = index here; each entry is {sub-adapter index, its own view type}. */
    private final List<int[]> viewTypes = new ArrayList<>();
    /**
     * Any sub-adapter change, even one item range, becomes notifyDataSetChanged on the whole list
     * in this stub; vlayout's DelegateAdapter passes ranges on, shifted by the sub-adapter's start
     * position.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };
    private final RecyclerView.ItemDecoration margins = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION || position >= getItemCount()) {
                return;
            }
            int index = adapterIndex(position);
            int[] m = helpers.get(index).margins;
            int local = position - start(index);
            int columns = helpers.get(index).getSpanCount();
            int count = adapters.get(index).getItemCount();
            int column = local % columns;
            // Left and right margins shared out so every column keeps the same width.
            int left = m[0] - column * (m[0] + m[2]) / columns;
            int right = (column + 1) * (m[0] + m[2]) / columns - m[0];
            outRect.set(left, local < columns ? m[1] : 0, right, local / columns == (count - 1) / columns ? m[3] : 0);
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSize(position);
            }
        });
    }

    public void addAdapter(Adapter adapter) {
        if (!adapters.contains(adapter)) {
            adapter.registerAdapterDataObserver(observer);
        }
        adapters.add(adapter);
        helpers.add(adapter.onCreateLayoutHelper());
        // vlayout lays each block out through its own helper; this stub puts all blocks in one
        // grid whose span count is the least common multiple of every column count a helper can
        // give a row. With a linear block and a three-column auto-expanding grid, lcm of 1, 2 and
        // 3 is 6: full grid rows take 2 spans per item, a last row of two items takes 3 each, and
        // the linear item takes 6.
        int spans = 1;
        for (LayoutHelper helper : helpers) {
            for (int n = helper.isAutoExpand() ? 1 : helper.getSpanCount(); n <= helper.getSpanCount(); n++) {
                spans = lcm(spans, n);
            }
        }
        layoutManager.setSpanCount(spans);
        notifyDataSetChanged();
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    private int spanSize(int position) {
        int total = layoutManager.getSpanCount();
        int index = adapterIndex(position);
        LayoutHelper helper = helpers.get(index);
        int columns = helper.getSpanCount();
        int count = adapters.get(index).getItemCount();
        int lastRowItems = count % columns;
        if (helper.isAutoExpand() && lastRowItems != 0 && position - start(index) >= count - lastRowItems) {
            return total / lastRowItems;
        }
        return total / columns;
    }

    private int start(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += adapters.get(i).getItemCount();
        }
        return start;
    }

    private int adapterIndex(int position) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            start += adapters.get(i).getItemCount();
            if (position < start) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("position " + position + ", count " + start);
    }

    @Override
    public int getItemCount() {
        return start(adapters.size());
    }

    @Override
    public int getItemViewType(int position) {
        int index = adapterIndex(position);
        int type = adapters.get(index).getItemViewType(position - start(index));
        for (int i = 0; i < viewTypes.size(); i++) {
            if (viewTypes.get(i)[0] == index && viewTypes.get(i)[1] == type) {
                return i;
            }
        }
        viewTypes.add(new int[]{index, type});
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int[] type = viewTypes.get(viewType);
        return adapters.get(type[0]).onCreateViewHolder(parent, type[1]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = adapterIndex(position);
        adapters.get(index).onBindViewHolder(holder, position - start(index));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(margins);
        recyclerView.addItemDecoration(margins);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(margins);
    }
}
