/*
 * Shows the user's recharge order records in a refreshable list filtered by a start date and an
 * end date. initViews builds the list adapter and initListeners wires refresh and retry. The first
 * time the page becomes visible, and on each pull-to-refresh or retry, loadOrders posts the two
 * date strings with the auth token and updates the list and the status view from the reply.
 * Tapping a date label stores in pickTarget which end is being edited and opens a shared date
 * picker set to the last choice. onDateSet formats the pick and reloads once both dates are set.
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
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.OrderInfo;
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
 * @desc 订单记录
 */
@Page
public class OrderListFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
  @BindView(R.id.tv_start_time)
  TextView mTvStartTime;
  @BindView(R.id.tv_end_time)
  TextView mTvEndTime;
  @BindView(R.id.multiple_status_view)
  MultipleStatusView mMultipleStatusView;
  @BindView(R.id.tv_month)
  TextView mTvTime;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  private DelegateAdapter delegateAdapter;
  private SimpleDelegateAdapter<OrderInfo> orderAdapter;
  /**
   * Both start empty, and the empty strings are what the first load sends. After a pick they hold
   * yyyy-MM-dd text.
   */
  private String endTime = "";
  private String startTime = "";

  private DatePickerDialog datePickerDialog;
  /**
   * Guards the one-time initial load in setUserVisibleHint.
   */
  private boolean hasLoaded;

  /**
   * A year of 0 means that end has not been picked yet, so the picker opens on today. Months are
   * stored 0-based, as Calendar and the picker use them.
   */
  private int startYear;
  private int startMonth;
  private int startDay;
  private int endYear;
  private int endMonth;
  private int endDay;
  /**
   * 1 while the start date is being picked and 2 for the end date. onClick sets it before the
   * dialog opens, and onDateSet reads it back to decide which end to update.
   */
  private int pickTarget;

  @Override
  public void initImmersionBar() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_order_list;
  }

  @Override
  protected void initViews() {
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
    recyclerView.setLayoutManager(layoutManager);
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    recyclerView.setRecycledViewPool(viewPool);
    // Keeps up to 10 spare item views of view type 0 in this pool before extra ones are discarded.
    viewPool.setMaxRecycledViews(0, 10);
    mTvTime.setText("近一个月历史记录");
    // Blank text fields show only their label, with an empty string in place of the value.
    orderAdapter = new SimpleDelegateAdapter<OrderInfo>(R.layout.adapter_order_info_card_view_list_item, new LinearLayoutHelper()) {
      @Override
      protected void bindItem(@NonNull RecyclerViewHolder holder, int position, OrderInfo info) {
        if (info != null) {
          //订单编号
          holder.text(R.id.tv_order_no, "订单编号：" + (TextUtils.isEmpty(info.getRemark()) ? "" : info.getRemark()));
          //订单金额
          holder.text(R.id.tv_order_price, "充值金额：¥" + info.getPay_money());
          //费用类型
          holder.text(R.id.tv_order_fee_type, "费用类型：" + (TextUtils.isEmpty(info.getFee_type()) ? "" : info.getFee_type()));
          //支付方式
          holder.text(R.id.tv_order_pay_type, "支付方式：" + (TextUtils.isEmpty(info.getPay_type()) ? "" : info.getPay_type()));
          //订单时间
          holder.text(R.id.tv_order_time, TextUtils.isEmpty(info.getPay_time()) ? "" : info.getPay_time());
        }
      }
    };
    // The DelegateAdapter takes the same VirtualLayoutManager set on the RecyclerView, and the
    // order adapter is its only sub-adapter.
    delegateAdapter = new DelegateAdapter(layoutManager);
    delegateAdapter.addAdapter(orderAdapter);
    recyclerView.setAdapter(delegateAdapter);
  }

  @Override
  protected void initListeners() {
    // Only pull-to-refresh is enabled, and each reload replaces the whole list.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(this::onRefresh);
    mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retry reloads as a refresh, so the status view does not switch to its loading state
        // first.
        loadOrders(true);
      }
    });
  }

  private void onRefresh(@NonNull RefreshLayout refreshLayout) {
    loadOrders(true);
  }

  /**
   * 请求订单数据
   *
   * @param isRefresh 是否是刷新
   */
  private void loadOrders(boolean isRefresh) {
    // A refresh leaves the current status view in place, and only other loads show the loading
    // state first.
    if (!isRefresh) {
      mMultipleStatusView.showLoading();
    }
    // The request goes to the app's base URL and API path with the stored token in the
    // Authorization header. startTime and endTime are sent either empty or as yyyy-MM-dd.
    XHttp.post("comm/record/recharge")
        .baseUrl(ComParamContact.getBaseUrl())
        .subUrl(ComParamContact.getAppApiPath())
        .headers("Authorization", TokenManager.getToken())
        .params("startTime", startTime)
        .params("endTime", endTime)
        .execute(new CallBackProxy<NtfApiResult<List<OrderInfo>>, List<OrderInfo>>(new TipCallBack<List<OrderInfo>>() {
          @Override
          public void onError(ApiException e) {
            super.onError(e);
            // Every failure shows the no-network state, whatever the error was.
            mMultipleStatusView.showNoNetwork();
            if (isRefresh) {
              refreshLayout.finishRefresh();
            } else {
              refreshLayout.finishLoadMore();
            }
          }

          @Override
          public void onSuccess(List<OrderInfo> data) throws Throwable {
            // A null or empty list shows the empty state, but it is still passed to the adapter
            // below.
            if (data == null || data.isEmpty()) {
              mMultipleStatusView.showEmpty();
            } else {
              mMultipleStatusView.showContent();
            }
            if (isRefresh) {
              // A refresh replaces all items, and other loads append to the existing ones.
              orderAdapter.setItems(data);
              refreshLayout.finishRefresh();
            } else {
              orderAdapter.addItems(data);
              refreshLayout.finishLoadMore();
            }
          }
        }) {
        });
  }

  @Override
  protected TitleBar createTitleBar() {
    return null;
  }

  @OnClick(
      {
          R.id.tv_start_time,
          R.id.tv_end_time
      }
  )
  public void onClick(View view) {
    // Only the two date labels are bound to this method, and the id decides which end the picker
    // edits.
    int id = view.getId();
    if (id == R.id.tv_start_time) {
      pickTarget = 1;
      showDatePicker();
    } else if (id == R.id.tv_end_time) {
      pickTarget = 2;
      showDatePicker();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Loads once, the first time the pager reports this page as visible. Later visibility changes
    // leave the list as it is.
    if (!hasLoaded && isVisibleToUser) {
      loadOrders(true);
      hasLoaded = true;
    }
  }

  private void showDatePicker() {
    // Starts from now, unless the end being edited already has a picked date.
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    switch (pickTarget) {
      case 1:
        if (startYear != 0) {
          calendar.set(startYear, startMonth, startDay);
        }
        break;
      case 2:
        if (endYear != 0) {
          calendar.set(endYear, endMonth, endDay);
        }
        break;
      default:
    }
    //日期选择对话框
    if (datePickerDialog == null) {
      datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    } else {
      datePickerDialog.initialize(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
    datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
    datePickerDialog.setThemeDark(true);
    datePickerDialog.show(requireFragmentManager(), "DatePickerDialog");
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
    // Months arrive 0-based, so month 2 with day 5 formats as "-03-05" at the end of the string.
    // The same text is stored for the request and shown on the label.
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    switch (pickTarget) {
      case 1:
        startYear = year;
        startMonth = month;
        startDay = dayOfMonth;
        calendar.set(year, month, dayOfMonth);
        startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
        mTvStartTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
        //提交开始和结束日期
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
          mTvTime.setText(startTime + " 至 " + endTime);
          loadOrders(true);
        }
        break;
      case 2:
        endYear = year;
        endMonth = month;
        endDay = dayOfMonth;
        calendar.set(year, month, dayOfMonth);
        endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
        mTvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
          mTvTime.setText(startTime + " 至 " + endTime);
          loadOrders(true);
        }
        break;
      default:
    }
  }

}
