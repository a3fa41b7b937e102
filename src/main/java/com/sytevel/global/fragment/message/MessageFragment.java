/*
 * Shows a paged list of notifications fetched from comm/notify/page, ten per request, with the
 * stored token in the Authorization header. Becoming visible or pulling to refresh resets the
 * shared page counter to 1 and replaces the list, while pulling up advances the counter and
 * appends. One response handler sets the status view to content, empty or no network, ends the
 * running refresh or load-more gesture, and turns on load-more once the server reports more than
 * one page. Tapping an item opens a detail page, a purchase page or a web link, depending on which
 * of its fields are filled.
 */
package com.sytevel.global.fragment.message;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.adapter.MessageAdapter;
import com.sytevel.global.adapter.entity.NotifyData;
import com.sytevel.global.adapter.entity.NotifyInfo;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.core.webview.XPageWebViewFragment;
import com.sytevel.global.event.CancelNotifyEvent;
import com.sytevel.global.fragment.network.BuyApstarFlowFragment;
import com.sytevel.global.fragment.network.BuyFlowFragment;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;

@Page(anim = CoreAnim.none)
public class MessageFragment extends BaseFragment {

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MessageAdapter adapter;
    /**
     * Page number sent with the next request, where 1 is the first page. A refresh resets it to 1
     * and onLoadMore increments it before loading. onSuccess and the retry handler read it to tell
     * a first page from a later one.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 页面可见时刷新消息
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible reloads. Becoming hidden leaves the list and the page counter
        // as they are.
        if (isVisibleToUser) {
            refreshPage();
        }
    }

    /**
     * 加载消息
     */
    private void loadPage(boolean refresh) {
        if (refresh) {
            // A refresh always restarts at the first page, so a list that was scrolled to page 3
            // is replaced by page 1's results.
            page = 1;
        }
        XHttp.get("comm/notify/page")
            .baseUrl(ComParamContact.getBaseUrl())
            .subUrl(ComParamContact.getAppApiPath())
            .headers("Authorization", TokenManager.getToken())
            .params("page", page)
            .params("size", 10)
            .execute(new CallBackProxy<NtfApiResult<NotifyData>, NotifyData>(new TipCallBack<NotifyData>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Any failure, on the first page or a later one, switches to the no-network
                    // view and stops both gesture animations.
                    mMultipleStatusView.showNoNetwork();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(NotifyData data) throws Throwable {
                    // 更新多态视图，如果获取到新数据则显示内容
                    if (data.getList() != null && !data.getList().isEmpty()) {
                        mMultipleStatusView.showContent();
                    } else {
                        // 如果当前是首页，且数据为空，显示空页面
                        if (page == 1) {
                            mMultipleStatusView.showEmpty();
                        } else {
                            // An empty later page keeps the items already loaded on screen instead
                            // of showing the empty view.
                            mMultipleStatusView.showContent();
                        }
                    }
                    // 更新列表数据
                    if (refresh) {
                        // A refresh passes the whole page to adapter.refresh. Load-more below
                        // calls adapter.loadMore, and only when the page has items.
                        adapter.refresh(data.getList());
                        mRefreshLayout.finishRefresh();
                    } else {
                        // 没有新数据，提示没有更多内容
                        if (data.getList() == null || data.getList().isEmpty()) {
                            // This marks the end of the list, so pulling up asks for nothing more.
                            // refreshPage's resetNoMoreData undoes it.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            adapter.loadMore(data.getList());
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                    // 判断总页数，如果大于1，则开始上拉加载
                    int pages = (int)Math.ceil((double)data.getPagination().getTotal() / data.getPagination().getSize());
                    if (pages > 1) {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                }
            }) {});

    }

    private void refreshPage() {
        // Clears an earlier no-more-data state before reloading page 1. Otherwise load-more would
        // stay blocked after becoming visible again over a list that was fully loaded.
        mRefreshLayout.resetNoMoreData();
        this.loadPage(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 默认不允许加载更多
        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setOnRefreshListener(this::onRefresh);

        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requests the page that failed: page 1 replaces the list, as a refresh does,
                // and a later page is appended.
                loadPage(page == 1);
            }
        });

        // This uses the adapter that initViews creates, so initViews has to run before this
        // method.
        adapter.setOnItemClickListener((itemView, info, position) -> onItemClick(itemView, info, position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Posts a CancelNotifyEvent on the default EventBus before reloading the first page.
        EventBus.getDefault().post(new CancelNotifyEvent());
        loadPage(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The counter advances before loading, so from page 1 this requests page 2, and the
        // response handler appends it.
        page++;
        loadPage(false);
    }

    private void onItemClick(View itemView, NotifyInfo info, int position) {
        // Items with text or a video open MessageDetailFragment. Only items with neither fall
        // through to their link fields.
        if (TextUtils.isEmpty(info.getContent()) && TextUtils.isEmpty(info.getVideo())) {
            // 既不是视频，也不是文字
            if (info.getLinkType().equals("inner")) {
                // 跳转到指定页面
                if (info.getLinkUri().equals("buyFlow")) {
                    // The purchase page depends on the user's platform value: 1 opens
                    // BuyApstarFlowFragment and any other value opens BuyFlowFragment. Inner links
                    // other than buyFlow, and link types other than inner or outer, do nothing.
                    if (UserManager.getUser().getPlatform() == 1) {
                        openPage(BuyApstarFlowFragment.class);
                    } else {
                        openPage(BuyFlowFragment.class);
                    }
                }
            } else if (info.getLinkType().equals("outer")) {
                // 打开外部链接
                XPageWebViewFragment.openUrl(this, info.getLinkUrl());
            }
        } else {
            // Passes the whole item as a Parcelable under notify_info and opens the detail page in
            // its own activity.
            PageOption.to(MessageDetailFragment.class)
                .putParcelable("notify_info", info)
                .setNewActivity(true)
                .open(this);
        }
    }

    @Override
    public void initImmersionBar() {
        // Sets a colored status bar with light text and a white navigation bar. fitsSystemWindows
        // keeps the content clear of the status bar.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorPrimary)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(false)
            .init();
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // 初始化列表参数
        WidgetUtils.initRecyclerView(mRecyclerView);

        // Context.getColor needs API level 23 (M), so on older devices the list gets no divider
        // decoration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this.requireContext(), 1, 10, requireContext().getColor(R.color.white)));
        }

        // 初始化列表适配器
        adapter = new MessageAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
    }
}
