/*
 * Binds maps with key_title and key_sub_title entries to a two-line list row. The base adapter
 * inflates the layout from getLayoutId, creates a ViewHolder for each new row view and calls
 * convert to fill it.
 */
package com.sytevel.global.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytevel.global.R;
import com.xuexiang.xui.adapter.listview.BaseListAdapter;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 项目通用adapter适配器
 */

public class SimpleListAdapter extends BaseListAdapter<Map<String, String>, SimpleListAdapter.ViewHolder> {

    public SimpleListAdapter(Context context, List<Map<String, String>> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_item_simple_list_2;
    }

    @Override
    protected ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.titleView = convertView.findViewById(R.id.tv_title);
        holder.subTitleView = convertView.findViewById(R.id.tv_sub_title);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, String> itemData, int position) {
        holder.titleView.setText(itemData.get("key_title"));
        // An empty or whitespace-only subtitle hides its view with GONE, so the row shrinks to one
        // line; otherwise the subtitle is shown, which also undoes GONE left on a recycled row.
        if (!StringUtils.isEmptyTrim(itemData.get("key_sub_title"))) {
            holder.subTitleView.setText(itemData.get("key_sub_title"));
            holder.subTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subTitleView.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder {
        public TextView titleView;
        public TextView subTitleView;
    }
}
