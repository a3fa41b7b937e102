/*
 * Lists a crew account's usage records in a pull-to-refresh list, fetched from the server for the
 * account in accountInfo and an optional start and end date. The first load runs from initViews
 * and shows the loading view. Pull-to-refresh, the error view's retry, the first time the page
 * becomes visible, and a date pick once both dates are set all reload and replace the list.
 * Tapping a date field sets pickingTarget and opens the shared date picker, and onDateSet stores
 * and formats the chosen date.
 */
package com.sytevel.global.fragment.record;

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
import com.sytevel.global.adapter.entity.AccountInfo;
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
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.utils.TextUtils;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Expects an "account_info" argument, injected into accountInfo by injectArguments. loadRecords reads
 * its account, so it must be present before the first load.
 */
@Page(name = "流量记录", params = {"account_info"})
public class CrewUseRecordsFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_month)
    TextView mTvTime;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    @AutoWired
    AccountInfo accountInfo;

    private SimpleDelegateAdapter<FlowUseInfo> adapter;

    private DatePickerDialog datePickerDialog;
    // Zero-based Calendar fields of the last picked start; startYear of 0 means none picked yet.
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    // Sent as is to the server; stays empty until the user picks that date.
    private String startDate = "";
    private String endDate = "";
    // 1 while picking the start date, 2 for the end; set by onClick before the picker opens and
    // read by onDateSet.
    private int pickingTarget;
    // Lets the visibility-triggered load run only once.
    private boolean hasLoaded;

    // With refresh true the result replaces the list and ends pull-to-refresh; with false it shows
    // the loading view, appends the result and ends load-more.
    private void loadRecords(boolean refresh) {
        if (!refresh) {
            mMultipleStatusView.showLoading();
        }

        XHttp.post("v2/comm/crew/record/usage")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .params("crewAccount", accountInfo.getAccount())
                .params("startTime", startDate)
                .params("endTime", endDate)
                .execute(new CallBackProxy<NtfApiResult<List<FlowUseInfo>>, List<FlowUseInfo>>(new TipCallBack<List<FlowUseInfo>>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure the error view covers the list. Its retry button calls
                        // loadRecords(true).
                        mMultipleStatusView.showError();
                        // Ends whichever indicator this call started, so the list does not stay
                        // refreshing after a failure.
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(List<FlowUseInfo> records) throws Throwable {
                        // A null or empty result shows the empty view, but the adapter is still
                        // updated below.
                        if (records != null && records.size() > 0) {
                            mMultipleStatusView.showContent();
                        } else {
                            mMultipleStatusView.showEmpty();
                        }
                        if (refresh) {
                            // Replacing keeps a reload from repeating rows already shown.
                            adapter.setItems(records);
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.addItems(records);
                            refreshLayout.finishLoadMore();
                        }
                    }
                }) {
                });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadRecords(true);
    }

    private void showDatePicker() {
        // Starts from today; a date picked earlier for the same end overrides it.
        Calendar now = Calendar.getInstance(Locale.CHINA);
        switch (pickingTarget) {
            case 1: // start date
                if (startYear != 0) {
                    // startMonth is the zero-based month from onDateSet, so it goes back into
                    // Calendar unchanged: March is stored as 2.
                    now.set(startYear, startMonth, startDay);
                }
                break;
            case 2: // end date
                if (endYear != 0) {
                    now.set(endYear, endMonth, endDay);
                }
                break;
        }

        // One dialog is created, then reinitialised on later opens, so both date fields share it
        // and pickingTarget decides which end a result belongs to.
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
        } else {
            datePickerDialog.initialize(this, now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
        }
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setThemeDark(true);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    protected void injectArguments() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initListeners() {
        // Load-more is off, so new data arrives only through refresh, which replaces the items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords(true);
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void doBack() {
        popToBack();
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crew_use_records;
    }

    @Override
    protected void initViews() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to ten recycled views of type 0 for reuse.
        viewPool.setMaxRecycledViews(0, 10);

        // Label shown while no date range is chosen.
        mTvTime.setText("近一个月历史记录");

        adapter = new SimpleDelegateAdapter<FlowUseInfo>(R.layout.adapter_flow_use_info_card_view_list_item, new LinearLayoutHelper()) {

            @Override
            protected void bindItem(@NonNull RecyclerViewHolder holder, int position, FlowUseInfo item) {
                // A null item leaves the row's views as they were.
                if (item != null) {
                    holder.text(R.id.tv_order_no, "记录编号：" + item.getAcctSessionId());
                    holder.text(R.id.tv_use_flow, "使用流量：" + item.getUpDownVolume() + "MB");
                    holder.text(R.id.tv_use_time, "使用时长：" + item.getDuration() + "分钟");
                    // An empty start time shows just the label.
                    holder.text(R.id.tv_login_time, "登录时间：" + (TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime()));
                }
            }
        };

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(adapter);

        recyclerView.setAdapter(delegateAdapter);
        // The only call with refresh false, so it shows the loading view and appends to the
        // still-empty adapter.
        loadRecords(false);
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time})
    public void onClick(View view) {
        // Both date fields share this handler; the id decides which end the dialog edits.
        int id = view.getId();
        if (id == R.id.tv_start_time) {
            pickingTarget = 1;
            showDatePicker();
        } else if (id == R.id.tv_end_time) {
            pickingTarget = 2;
            showDatePicker();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once, the first time the page is shown to the user, through the refresh path so
        // items are replaced.
        if (!hasLoaded && isVisibleToUser) {
            loadRecords(true);
            hasLoaded = true;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        switch (pickingTarget) {
            case 1: // start date
                startYear = year;
                startMonth = monthOfYear;
                startDay = dayOfMonth;
                now.set(year, monthOfYear, dayOfMonth);
                // monthOfYear is zero-based like Calendar, and the MM pattern prints it one-based
                // and padded: monthOfYear 0 with day 7 gives -01-07.
                startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime());
                mTvStartTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime()));
                // Reloads only once both ends are set; picking just one updates its field and
                // label but sends nothing.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    mTvTime.setText(startDate + " 至 " + endDate);
                    loadRecords(true);
                }
                break;
            // Last case, so it needs no break.
            case 2: // end date
                endYear = year;
                endMonth = monthOfYear;
                endDay = dayOfMonth;
                now.set(year, monthOfYear, dayOfMonth);
                endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime());
                mTvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime()));
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    mTvTime.setText(startDate + " 至 " + endDate);
                    loadRecords(true);
                }
        }
    }
}
