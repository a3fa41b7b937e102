/*
 * Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): spacing for a grouped
 * grid, in px: below each header, below each footer, between child columns and between child rows.
 * Each size may come with a Drawable painted in that space.
 */
package com.donkingliang.groupedadapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridItemDecoration extends RecyclerView.ItemDecoration {

    private final GroupedRecyclerViewAdapter adapter;
    private final int headerSize;
    private final Drawable headerDivider;
    private final int footerSize;
    private final Drawable footerDivider;
    private final int columnSize;
    private final Drawable columnDivider;
    private final int rowSize;
    private final Drawable rowDivider;

    public GroupedGridItemDecoration(GroupedRecyclerViewAdapter adapter, int headerSize, Drawable headerDivider,
                                     int footerSize, Drawable footerDivider, int columnSize, Drawable columnDivider,
                                     int rowSize, Drawable rowDivider) {
        this.adapter = adapter;
        this.headerSize = headerSize;
        this.headerDivider = headerDivider;
        this.footerSize = footerSize;
        this.footerDivider = footerDivider;
        this.columnSize = columnSize;
        this.columnDivider = columnDivider;
        this.rowSize = rowSize;
        this.rowDivider = rowDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int[] at = adapter.locate(position);
        if (at[0] == GroupedRecyclerViewAdapter.TYPE_HEADER) {
            outRect.set(0, 0, 0, headerSize);
        } else if (at[0] == GroupedRecyclerViewAdapter.TYPE_FOOTER) {
            outRect.set(0, 0, 0, footerSize);
        } else {
            int columns = parent.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
            int column = at[2] % columns;
            // Column gaps shared out so every column keeps the same width.
            outRect.set(column * columnSize / columns, 0, columnSize - (column + 1) * columnSize / columns, rowSize);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int type = adapter.locate(position)[0];
            Drawable below = type == GroupedRecyclerViewAdapter.TYPE_HEADER ? headerDivider
                    : type == GroupedRecyclerViewAdapter.TYPE_FOOTER ? footerDivider : rowDivider;
            int belowSize = type == GroupedRecyclerViewAdapter.TYPE_HEADER ? headerSize
                    : type == GroupedRecyclerViewAdapter.TYPE_FOOTER ? footerSize : rowSize;
            if (below != null) {
                below.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + belowSize);
                below.draw(c);
            }
            if (type == GroupedRecyclerViewAdapter.TYPE_CHILD && columnDivider != null) {
                columnDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + columnSize, child.getBottom());
                columnDivider.draw(c);
            }
        }
    }
}
