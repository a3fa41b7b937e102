/*
 * Shows a paged list of traffic-usage records with pull-to-refresh and lets the user narrow it by
 * a start and end date. The first load starts the first time the page becomes visible. After that,
 * pulling down or tapping retry reloads page 1, and pulling up asks for the next page. loadUsage
 * posts the dates and pageNumber with the saved token, then swaps or appends rows in usageAdapter
 * and switches the status view between loading, content, empty and no-network. onClick stores in
 * pickerTarget which date is being picked before showDatePicker opens the dialog, and onDateSet
 * reads it back to know which date to store.
 */
package com.sytevel.global.fragment.record;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.sytevel.global.R;
import com.sytevel.global.adapter.base.delegate.SimpleDelegateAdapter;
import com.sytevel.global.adapter.entity.FlowUseInfo;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.TokenManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.utils.TextUtils;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 流量使用情况
 */
@Page
public class FlowListFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_month)
    TextView mTvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    /**
     * 适配器
     */
    private SimpleDelegateAdapter<FlowUseInfo> usageAdapter;

    //日期选择器
    private DatePickerDialog datePicker;
    /**
     * Both stay empty until the user picks them, so earlier requests send empty startTime and
     * endTime values.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * 1-based page sent with every request; refresh and retry set it to 1, load-more raises it
     * before the call, and a failed load-more lowers it again.
     */
    private int pageNumber = 1;
    //1-选择开始时间，2-选择结束时间
    private int pickerTarget;
    /**
     * A year of 0 means the date was never picked, so showDatePicker opens on today; the month is
     * 0-based as in Calendar, so 0 is January.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * Set after the first visible-page load so later visibility changes don't reload the list.
     */
    private boolean dataRequested;


    @Override
    protected void initListeners() {
        // Pull-down and pull-up both end up in loadUsage: refresh with true on page 1, load-more
        // with false on the next page.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Clears any earlier no-more-data state so pull-up can load again.
        refreshLayout.resetNoMoreData();
        // Retry from the status view reloads the list from page 1, the same way a pull-down does.
        mMultipleStatusView.setOnRetryClickListener(view -> onRetryClick(view));
    }

    @Override
    public void onPageHidden() {

    }


    /**
     * 显示日期选择器
     * <p>
     * 1- 开始时间
     * 2- 结束时间
     */
    private void showDatePicker() {
        // Starts from today, so the dialog opens on the current date until that field has been
        // picked once.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        switch (pickerTarget) {
            case 1:
                // The stored date is restored only when one was picked, so reopening the picker
                // shows the last choice for that field.
                if (startYear != 0) calendar.set(startYear, startMonth, startDay);
                break;
            case 2:
                if (endYear != 0) calendar.set(endYear, endMonth, endDay);
                break;
            default:
                break;
        }
        // A single dialog is kept; later openings re-initialize it with this fragment as listener
        // and the new start date instead of building a new one.
        if (datePicker == null) {
            datePicker = DatePickerDialog.newInstance(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            datePicker.initialize(FlowListFragment.this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        datePicker.setVersion(DatePickerDialog.Version.VERSION_2);
        datePicker.setThemeDark(true);
        // The result comes back through onDateSet, which relies on pickerTarget still holding the
        // value set before this call.
        datePicker.show(requireFragmentManager(), "DatePickerDialog");
    }

    /**
     * 加载
     *
     * @param refresh
     */
    private void loadUsage(final boolean refresh) {
        if (refresh) {
            // Only a refresh covers the list with the loading view; a load-more keeps the rows on
            // screen.
            mMultipleStatusView.showLoading();
        }
        // The request sends the Authorization token, both date strings and the page number; the
        // proxy unwraps the result so the callback receives the record list directly.
        XHttp.post("v2/comm/record/usage").baseUrl(ComParamContact.getBaseUrl()).subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken()).params("startTime", startTime).params("endTime", endTime).params("page", pageNumber)
                .execute(new CallBackProxy<NtfApiResult<List<FlowUseInfo>>, List<FlowUseInfo>>(new TipCallBack<List<FlowUseInfo>>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Any error, on refresh or load-more, switches to the no-network view, whose retry
                // starts again from page 1.
                mMultipleStatusView.showNoNetwork();
                // Ends the refresh or load-more as a success does; a failed load-more gives back
                // the page it took, so the next one asks for it again.
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    pageNumber--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(List<FlowUseInfo> data) throws Throwable {
                // An empty or null page shows the empty view only on page 1; on a later page the
                // existing rows stay visible.
                if (data != null && !data.isEmpty()) {
                    mMultipleStatusView.showContent();
                } else {
                    if (pageNumber == 1) {
                        mMultipleStatusView.showEmpty();
                    } else {
                        mMultipleStatusView.showContent();
                    }
                }
                // A refresh swaps in the new rows. A load-more appends them, and an empty or null
                // page takes the other branch and adds nothing.
                if (refresh) {
                    usageAdapter.setItems(data);
                    refreshLayout.finishRefresh();
                } else {
                    if (data == null || data.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        usageAdapter.addItems(data);
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        }) {
        });

    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Page is reset before the call because loadUsage sends the current pageNumber.
        pageNumber = 1;
        loadUsage(true);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so loadUsage asks for the next page; onError takes it back if
        // the call fails.
        pageNumber++;
        loadUsage(false);
    }

    private void onRetryClick(View v){
        // Resets the page so the retry starts from the first page even after a failed load-more.
        pageNumber = 1;
        loadUsage(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flow_list;
    }

    @Override
    protected void initViews() {
        // One LinearLayoutHelper sub-adapter inside a DelegateAdapter lays the rows out as a plain
        // vertical list.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled row views of view type 0 in the pool.
        viewPool.setMaxRecycledViews(0, 10);
        // Default heading until both dates are picked; onDateSet then replaces it with the chosen
        // range.
        mTvTime.setText("近一个月历史记录");
        // 流量使用记录
        usageAdapter = new SimpleDelegateAdapter<FlowUseInfo>(R.layout.adapter_flow_use_info_card_view_list_item,
                new LinearLayoutHelper()) {
            @Override
            protected void bindItem(@NonNull RecyclerViewHolder holder, int position, FlowUseInfo flowUsageInfo) {
                // A null item leaves the recycled row showing whatever it last held.
                if (flowUsageInfo != null) {
                    holder.text(R.id.tv_user_name, "上网站点：" + flowUsageInfo.getUserName());
                    holder.text(R.id.tv_order_no, "计费标识：" + flowUsageInfo.getAcctSessionId());
                    holder.text(R.id.tv_use_flow, "使用流量：" + flowUsageInfo.getUpDownVolume() + "MB");

                    holder.text(R.id.tv_use_time, "使用时长：" + flowUsageInfo.getDuration() + "分钟");


                    // Visibility is set in both branches because row views are reused, so a row
                    // without a time must hide text left from an earlier record.
                    if (!TextUtils.isEmpty(flowUsageInfo.getStartTime())) {
                        holder.findViewById(R.id.tv_start_time).setVisibility(View.VISIBLE);
                        holder.text(R.id.tv_start_time, "开始时间：" + flowUsageInfo.getStartTime());
                    } else {
                        holder.findViewById(R.id.tv_start_time).setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(flowUsageInfo.getEndTime())) {
                        holder.findViewById(R.id.tv_end_time).setVisibility(View.VISIBLE);
                        holder.text(R.id.tv_end_time, "结束时间：" + flowUsageInfo.getEndTime());
                    } else {
                        holder.findViewById(R.id.tv_end_time).setVisibility(View.GONE);
                    }
                }

            }
        };

        // The DelegateAdapter wraps the single usage adapter and is what the RecyclerView actually
        // uses.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(usageAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }


    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time})
    public void onClick(View v) {
        // pickerTarget must be set before showDatePicker, since both the dialog's start date and
        // onDateSet depend on it: 1 for the start field, 2 for the end field.
        switch (v.getId()) {
            case R.id.tv_start_time:
                pickerTarget = 1;
                showDatePicker();
                break;
            case R.id.tv_end_time:
                pickerTarget = 2;
                showDatePicker();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads page 1 only the first time the page becomes visible to the user.
        if (!dataRequested && isVisibleToUser) {
            pageNumber = 1;
            loadUsage(true);
            dataRequested = true;
        }
    }

    /**
     * 日期changed
     *
     * @param view
     * @param year
     * @param month
     * @param dayOfMonth
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // The picked values are stored so showDatePicker can reopen on them, then formatted as
        // yyyy-MM-dd for both the request and the label; month 0 comes out as "01".
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        switch (pickerTarget) {
            case 1:
                startYear = year;
                startMonth = month;
                startDay = dayOfMonth;
                calendar.set(year, month, dayOfMonth);
                this.startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
                mTvStartTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
                //两个都选定以后就刷新列表
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    mTvTime.setText(startTime + " 至 " + endTime);
                    // Page reset before the reload so the new date range is fetched from its first
                    // page.
                    pageNumber = 1;
                    //刷新数据
                    loadUsage(true);
                }
                break;

            case 2:
                endYear = year;
                endMonth = month;
                endDay = dayOfMonth;
                calendar.set(year, month, dayOfMonth);
                this.endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
                mTvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
                //两个都选定以后就刷新列表
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    mTvTime.setText(startTime + " 至 " + endTime);
                    // Same as for the start date: once both are set, the heading shows the range
                    // and page 1 is reloaded.
                    pageNumber = 1;
                    //刷新数据
                    loadUsage(true);
                }
                break;
        }
    }
}
