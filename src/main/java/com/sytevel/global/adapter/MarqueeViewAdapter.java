/*
 * Feeds NotifyInfo items to an XMarqueeView. onCreateView inflates one row layout, and onBindView
 * fills in the title and shows the right arrow only when the item has something to open. Taps are
 * sent to the listener set through setOnItemClickListener, and taps made before one is set are
 * dropped.
 */
package com.sytevel.global.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.NotifyInfo;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;
import com.xuexiang.xrouter.utils.TextUtils;

import java.util.List;

/**
 * 跑马灯通知适配器
 */
public class MarqueeViewAdapter extends XMarqueeViewAdapter<NotifyInfo> {

    private OnItemClickListener itemClickListener;
    public MarqueeViewAdapter(List<NotifyInfo> list) {
        super(list);
    }

    @Override
    public void onBindView(View holder, final View view, int position) {
        NotifyInfo data = mDatas.get(position);
        TextView marqueeNotifyTitleTv = view.findViewById(R.id.tv_notify_title);
        ImageView marqueeNotifyTitleIv = view.findViewById(R.id.iv_arrow_right);
        marqueeNotifyTitleTv.setText(data.getTitle());
        // The arrow shows when the link type is "inner" or "outer", or when the content or the
        // video is non-empty. The link type is compared by calling equals on it, so it must not be
        // null.
        if (data.getLinkType().equals("inner") || data.getLinkType().equals("outer") || !TextUtils.isEmpty(data.getContent()) || !TextUtils.isEmpty(data.getVideo())) {
            marqueeNotifyTitleIv.setVisibility(View.VISIBLE);
        } else {
            marqueeNotifyTitleIv.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a reused row view reports the item it shows now.
        view.setOnClickListener((clickView) -> dispatchItemClick(data, clickView));
    }

    /**
     * With a null parent, the inflater does not apply the root's layout_ attributes; the
     * annotation only silences the lint warning about that.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(XMarqueeView parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_marquee_notify, null);
    }

    /**
     * Only the item reaches the listener; the clicked view is taken but not passed on.
     */
    private void dispatchItemClick(NotifyInfo item, View view) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(item);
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
         * @param item 条目
         */
        void onItemClick(NotifyInfo item);
    }


}
