/*
 * Shows a paged list of traffic-transfer records with pull-to-refresh, filtered by an optional
 * start and end date. The first load starts when the page first becomes visible. After that,
 * pulling down or tapping retry reloads page 1, pulling up asks for the next page, and picking
 * both dates reloads the range. loadRecords posts the dates, page and token, unwraps the list from
 * a FlowTransferRecordEntity, then swaps or appends rows in transferAdapter and updates the status
 * view. The date picker flow matches FlowListFragment: onClick stores in pickerTarget which field
 * is being set, and onDateSet reads it back.
 */
package com.sytevel.global.fragment.record;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.sytevel.global.R;
import com.sytevel.global.adapter.base.delegate.SimpleDelegateAdapter;
import com.sytevel.global.adapter.entity.FlowTransferInfo;
import com.sytevel.global.adapter.entity.FlowTransferRecordEntity;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 流量转赠记录
 */
@Page
public class FlowTransferListFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener{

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
    private SimpleDelegateAdapter<FlowTransferInfo> transferAdapter;

    //日期选择器
    private DatePickerDialog datePicker;
    /**
     * Both stay empty until picked, so requests made before then send empty startTime and endTime
     * values.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * 1-based page sent with each request; loadRecords resets it on refresh, onLoadMore raises it,
     * and a failed load-more lowers it again.
     */
    private int pageNumber = 1;
    private DecimalFormat amountFormat = new DecimalFormat("#.00");

    //1-选择开始时间，2-选择结束时间
    private int pickerTarget;
    /**
     * A year of 0 means that date was never picked; months are 0-based as in Calendar.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * Set after the first visible-page load so the list loads automatically only once.
     */
    private boolean dataRequested;


    @Override
    protected void initListeners() {
        // Load-more is turned on here, before the pull-up listener is attached.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No page reset is needed here because loadRecords(true) itself sets pageNumber to
                // 1.
                loadRecords(true);
            }
        });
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
        // Starts from today and is replaced by the stored date when the chosen field was already
        // picked.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        switch (pickerTarget) {
            case 1:
                if (startYear != 0) calendar.set(startYear, startMonth, startDay);
                break;
            case 2:
                if (endYear != 0) calendar.set(endYear, endMonth, endDay);
                break;
            default:
                break;
        }
        // One dialog is reused; later openings re-initialize it with this fragment as listener and
        // the new start date.
        if (datePicker == null) {
            datePicker = DatePickerDialog.newInstance(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            datePicker.initialize(FlowTransferListFragment.this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        datePicker.setVersion(DatePickerDialog.Version.VERSION_2);
        datePicker.setThemeDark(true);
        datePicker.show(requireFragmentManager(), "DatePickerDialog");
    }

    private void loadRecords(final boolean refresh){
        // A refresh always fetches page 1, so callers don't reset the page themselves; unlike the
        // usage list, no loading view is shown here.
        if (refresh) {
            pageNumber =1;
        }
        // The request carries the token, both date strings and the page; the proxy unwraps the
        // result into the record entity, whose getList holds the rows.
        XHttp.post("comm/ship/transfer/record").baseUrl(ComParamContact.getBaseUrl()).subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken()).params("startTime", startTime).params("endTime", endTime).params("page", pageNumber)
                .execute(new CallBackProxy<NtfApiResult<FlowTransferRecordEntity>, FlowTransferRecordEntity>(new TipCallBack<FlowTransferRecordEntity>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Every error, refresh or load-more, switches to the no-network view.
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
            public void onSuccess(FlowTransferRecordEntity data) throws Throwable {
                // A row list counts as present only when the entity and its list are both non-null
                // and non-empty; otherwise page 1 shows the empty view and later pages keep their
                // rows.
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    mMultipleStatusView.showContent();
                } else {
                    if (pageNumber == 1) {
                        mMultipleStatusView.showEmpty();
                    } else {
                        mMultipleStatusView.showContent();
                    }
                }
                // A refresh swaps in the new rows, a null entity or list clearing them as an empty
                // one does. A load-more appends them, and an empty page takes the other branch and
                // adds nothing.
                if (refresh) {
                    transferAdapter.setItems(data != null && data.getList() != null ? data.getList() : new ArrayList<>());
                    refreshLayout.finishRefresh();
                } else {
                    if (data == null || data.getList() == null || data.getList().isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        transferAdapter.addItems(data.getList());
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        }) {
        });
    }


    @SuppressLint("DefaultLocale")
    public static String formatVolume(double volume) {
        // Whole positive values print without decimals and all others get two places: 5.0 gives
        // "5", 2.5 gives "2.50", and -3.0 gives "-3.00".
        if(volume % 1.0 == 0 && volume > 0){
            return String.valueOf((int)volume);
        }else{
            return String.format("%.2f",volume);
        }
    }
    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // loadRecords resets the page itself when refresh is true.
        loadRecords(true);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request; onError lowers it again if the call fails.
        pageNumber++;
        loadRecords(false);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flow_transfer_list;
    }

    @Override
    protected void initViews() {
        // A single LinearLayoutHelper sub-adapter inside a DelegateAdapter gives a plain vertical
        // list.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled row views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        // Default heading until both dates are picked.
        mTvTime.setText("近一个月历史记录");
        // 流量转赠记录
        transferAdapter = new SimpleDelegateAdapter<FlowTransferInfo>(R.layout.adapter_flow_transfer_info_card_view_list_item,
                new LinearLayoutHelper()) {
            @SuppressLint("ResourceAsColor")
            @Override
            protected void bindItem(@NonNull RecyclerViewHolder holder, int position, FlowTransferInfo flowTransferInfo) {
                // A null item leaves the reused row as it was.
                if (flowTransferInfo != null) {

                    holder.text(R.id.tv_order_no, flowTransferInfo.getSubject());
                    // A non-zero volume gets the transfer label and formatVolume; zero prints the
                    // raw value followed by "MB" with no label.
                    if(flowTransferInfo.getVolume() != 0){
                        String volume = formatVolume(flowTransferInfo.getVolume());
                        holder.text(R.id.tv_use_flow, "转赠额：" + volume + "MB");
                    }else {
                        holder.text(R.id.tv_use_flow, flowTransferInfo.getVolume() + "MB");
                    }
                    holder.text(R.id.tv_transferor, "转出者：" + flowTransferInfo.getCreatorName());
                    holder.text(R.id.tv_recipient, "接收者：" + flowTransferInfo.getGiftedName());
                    holder.text(R.id.tv_login_time, flowTransferInfo.getCreateTime());
                    holder.text(R.id.tv_station, flowTransferInfo.getStationName());
                    // Status 1 shows the success text, and any other value shows the failure text.
                    holder.text(R.id.tv_result, flowTransferInfo.getIsSuccess() == 1 ? "转赠成功" :"转赠失败" );
                    // The color is set in both branches because rows are reused and would
                    // otherwise keep the previous record's color.
                    if(flowTransferInfo.getIsSuccess() == 1){
                        ((TextView)holder.findViewById(R.id.tv_result)).setTextColor(ContextCompat.getColor(requireContext(),R.color.success));
                    }else{
                        ((TextView)holder.findViewById(R.id.tv_result)).setTextColor(ContextCompat.getColor(requireContext(),R.color.failure));
                    }

                }
            }
        };


        // The DelegateAdapter wraps the transfer adapter and is the one the RecyclerView uses.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(transferAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }


    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time})
    public void onClick(View v) {
        // pickerTarget is set first because showDatePicker and onDateSet both branch on it: 1 for
        // start, 2 for end.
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
        // Only the first time the page becomes visible triggers a load.
        if (!dataRequested && isVisibleToUser) {
            loadRecords(true);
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
        // Stores the picked parts for reopening the picker, then formats them as yyyy-MM-dd for
        // both the request and the label.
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
                    // loadRecords(true) also sets the page to 1, so the reload starts at the first
                    // page either way.
                    pageNumber = 1;
                    //刷新数据
                    loadRecords(true);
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
                    // Same as for the start date: once both dates exist, the heading shows the
                    // range and the list reloads from page 1.
                    pageNumber = 1;
                    //刷新数据
                    loadRecords(true);
                }
                break;
        }
    }
}
