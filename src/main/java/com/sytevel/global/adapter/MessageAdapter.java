/*
 * Binds NotifyInfo messages into RecyclerView cards. Each card shows a title, an optional cover
 * loaded with Glide, a play icon over the cover of video items, an optional summary and a relative
 * creation time. Holders are reused, so every bind first hides and clears the cover and the play
 * icon, then shows only what this item has. Taps on the card layout go through dispatchItemClick
 * to the listener from setOnItemClickListener, along with the item and its position.
 */
package com.sytevel.global.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.NotifyInfo;
import com.sytevel.global.utils.TimeUtil;
import com.sytevel.global.widget.AspectRatioImageView;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class MessageAdapter extends BaseRecyclerAdapter<NotifyInfo> {

    private OnItemClickListener itemClickListener;
    /**
     * Used as the Glide context for loading and clearing cover images.
     */
    private final Context context;


    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_message_info;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder viewHolder, final int position, final NotifyInfo data) {
        viewHolder.text(R.id.tv_title, data.getTitle());
        LinearLayout layout = viewHolder.findViewById(R.id.message_layout);
        // Clips child views to the layout's outline, so the cover image keeps the card's
        // background shape.
        layout.setClipToOutline(true);
        AspectRatioImageView imgCover = viewHolder.findViewById(R.id.iv_cover);
        // Hidden first because holders are reused; the cover shows again only when this item has
        // one, and the play icon only over the cover of a video.
        imgCover.setVisibility(View.GONE);
        viewHolder.findViewById(R.id.iv_play).setVisibility(View.GONE);
        // Cancels any load still running for the item this holder showed before, so a late image
        // cannot appear on this card.
        Glide.with(context).clear(imgCover);
        if (!TextUtils.isEmpty(data.getCover())) {
            String coverUrl = data.getCover();
            imgCover.setVisibility(View.VISIBLE);
            // URLs that contain either marker get the style query appended. For example,
            // ".../a.jpg" becomes ".../a.jpg?x-oss-process=style/cover". The "?" assumes the URL
            // has no query string yet.
            if (coverUrl.contains("oss") || coverUrl.contains("files.media-host.example")) {
                coverUrl += "?x-oss-process=style/cover";
            }
            Glide.with(context).load(coverUrl).centerCrop().into(imgCover);
            //判断是否是视频
            if (!TextUtils.isEmpty(data.getVideo())) {
                viewHolder.findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
            } else {
                viewHolder.findViewById(R.id.iv_play).setVisibility(View.GONE);
            }
        }
        // The summary view is set to visible or gone on every bind, so a reused holder never keeps
        // an old summary.
        if (!TextUtils.isEmpty(data.getSummary())){
            viewHolder.findViewById(R.id.tv_summary).setVisibility(View.VISIBLE);
            viewHolder.text(R.id.tv_summary, data.getSummary());
        } else {
            viewHolder.findViewById(R.id.tv_summary).setVisibility(View.GONE);
        }
        viewHolder.text(R.id.tv_date, TimeUtil.formatTimeAgo(data.getCreateTime()));
        // Removes the previous handler before the new one is attached.
        viewHolder.click(R.id.message_layout, null);
        // The position is captured at bind time and passed to the listener unchanged.
        viewHolder.click(R.id.message_layout, (v) -> dispatchItemClick(data, position, v));
    }

    private void dispatchItemClick(NotifyInfo data, int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, data, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 自定义条目点击监听器
     */
    public interface OnItemClickListener {

        /**
         * 条目点击事件
         *
         * @param itemView     条目View
         * @param notifyInfo 条目消息数据
         * @param position     条目索引位置
         */
        void onItemClick(View itemView, NotifyInfo notifyInfo, int position);
    }
}
