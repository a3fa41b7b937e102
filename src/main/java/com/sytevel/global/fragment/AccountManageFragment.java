/*
 * Shows the ship's crew accounts under a header with station traffic totals and enabled and
 * disabled account counts, all filled from one POST to comm/ship/accounts. loadAccounts stores the
 * counts and station in fields that the header adapter reads when it binds, and it replaces the
 * account rows in accountAdapter. Toggling an account, pull-to-refresh, the status view's retry
 * button and EventBus messages 10001 or 10002 all call loadAccounts again. initViews has to run
 * before any load, because it creates accountAdapter and registers with EventBus, and onDestroy
 * unregisters. Each row opens a usage-record page or a traffic-transfer page with Parcelable
 * arguments.
 */
package com.sytevel.global.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.sytevel.global.R;
import com.sytevel.global.adapter.base.delegate.SimpleDelegateAdapter;
import com.sytevel.global.adapter.base.delegate.SingleDelegateAdapter;
import com.sytevel.global.adapter.entity.AccountInfo;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.ShipAccountInfo;
import com.sytevel.global.adapter.entity.StationFlowInfo;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.fragment.network.FlowTransferFragment;
import com.sytevel.global.fragment.record.CrewUseRecordsFragment;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.event.EventMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面描述：流量账号管理
 */
@Page
public class AccountManageFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    /**
     * Set after the first visible load in setUserVisibleHint, so that path loads only once.
     * initViews loads without checking this flag.
     */
    private boolean dataLoaded;

    private SimpleDelegateAdapter<AccountInfo> accountAdapter;

    /**
     * These counts are written only by a successful response that has a non-empty user list. An
     * empty or null response keeps the previous values.
     */
    private int enableAccountNum;//启用账号数量

    private int disableAccountNum;//停用账号数量

    /**
     * The integer part uses '#', so a zero integer digit is dropped: 1234.5 gives "1234.50", 0.5
     * gives ".50" and 0 gives ".00". That is why every bind below prints a zero value by plain
     * string concatenation instead of using this format.
     */
    private final DecimalFormat flowFormat = new DecimalFormat("#.00");//保留两位小数

    /**
     * Holds the last non-null station from a response. It is passed as the output account to
     * FlowTransferFragment, and it is still null if no response has carried a station yet.
     */
    private StationFlowInfo stationInfo;

    /**
     * 禁用/启用
     */
    private void changeAccountStatus(String account){
        // Each callback below calls TipDialog.dismiss once the request ends, whether it fails or
        // succeeds.
        WaitDialog.show((AppCompatActivity) getActivity(), "请稍候...");
        // The request sends only the account and no target status, so the server decides the new
        // status.
        PostRequest request = XHttp.post("comm/crew/change/status")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .params("crewAccount",account);
        // The trailing {} makes an anonymous subclass, so the generic NtfApiResult<String> type
        // can be read by reflection when the response is parsed.
        request.execute(new CallBackProxy<NtfApiResult<String>, String>(new TipCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                TipDialog.dismiss();
            }

            @Override
            public void onSuccess(String data) throws Throwable {
                TipDialog.dismiss();
                // Reloads with refresh=true, so no loading view appears while the counts and rows
                // are updated to the new status.
                loadAccounts(true);
            }
        }) {});
    }
    /**
     * 加载船只下所有的流量账号列表
     */
    private void loadAccounts(boolean refresh){
        // Either way the rows are replaced. Only the non-refresh path changes the status view
        // before the request.
        if (!refresh){
            // Only the initial load and the retry load show the full-screen loading view. A
            // pull-to-refresh keeps the current content on screen.
            mMultipleStatusView.showLoading();
        }
        PostRequest request = XHttp.post("comm/ship/accounts")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken());
        request.execute(new CallBackProxy<NtfApiResult<ShipAccountInfo>, ShipAccountInfo>(new TipCallBack<ShipAccountInfo>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Any ApiException, not just a connection failure, switches to the no-network
                // view, whose retry button calls onRetry.
                mMultipleStatusView.showNoNetwork();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ShipAccountInfo data) throws Throwable {
                // A null body, a null user list or an empty user list all show the empty view and
                // skip updating the counts and station.
                if (data == null || data.getUsers() == null || data.getUsers().isEmpty()){
                    mMultipleStatusView.showEmpty();
                }else {
                    mMultipleStatusView.showContent();
                    //账号统计信息
                    enableAccountNum = data.getEnableNum();
                    disableAccountNum = data.getDisableNum();
                    //从已有流量账号数据中补充用户所属站点信息
                    if (data.getStation() != null){
                        stationInfo = data.getStation();
                    }
                }
                // Both loads replace the rows shown; they differ in what they finish.
                if (refresh){
                    accountAdapter.setItems(data == null ? null : data.getUsers());
                    refreshLayout.finishRefresh();
                }else {
                    accountAdapter.setItems(data == null ? null : data.getUsers());
                    // The non-refresh path ends with finishLoadMore, although initListeners turns
                    // load-more off.
                    refreshLayout.finishLoadMore();
                }
            }
        }) {});
    }

    private void onRefresh(RefreshLayout refreshLayout){
        loadAccounts(true);
    }

    private void onRetry(View v){
        loadAccounts(false);
    }

    @Override
    protected void initListeners() {
        // With load-more off, pull-to-refresh is the only load the refresh layout can start.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        mMultipleStatusView.setOnRetryClickListener(this::onRetry);
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_manage;
    }


    /**
     * A one-row header whose bind reads enableAccountNum, disableAccountNum and stationInfo at
     * bind time.
     */
    SingleDelegateAdapter headAdapter;
    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy. Between those two calls, onReceiveMsg
        // gets EventMessage posts on the main thread.
        EventBus.getDefault().register(this);
        VirtualLayoutManager manager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled holders of view type 0 in a pool that only this RecyclerView
        // uses.
        viewPool.setMaxRecycledViews(0, 10);

        //账号列表适配器
        accountAdapter = new SimpleDelegateAdapter<AccountInfo>(R.layout.adapter_account_manage_list_item, new LinearLayoutHelper()) {
            @Override
            protected void bindItem(@NonNull RecyclerViewHolder holder, int position, AccountInfo info) {
                if (info != null){
                    holder.text(R.id.tv_account, info.getAccount());
                    holder.text(R.id.tv_name,"(" + info.getName() + ")");
                    //是否启用船长隐藏停开按钮
                    holder.visible(R.id.rl_captain_tag, info.getIdentity() == 1 ? View.VISIBLE : View.GONE);
                    holder.visible(R.id.btn_flow_state, info.getIdentity() == 1 ? View.GONE : View.VISIBLE);

                    //账号状态切换按钮
                    holder.text(R.id.btn_flow_state,info.getStatus() == 0 ? "启用" : "停用");
                    if (info.getFlowInfo() != null){
                        //已下发流量
                        holder.text(R.id.tv_dispatch_flow,"已下发流量 "+ info.getFlowInfo().getTotalflow() + "MB");
                        //流量进度
                        ProgressBar pgf = holder.getView(R.id.pgb_flow);
                        // The bar's maximum is the total traffic, and its progress is the
                        // remaining traffic, not the used traffic. The (int) cast truncates a
                        // fraction, so 12.7 becomes 12.
                        pgf.setMax(info.getFlowInfo().getTotalflow());
                        pgf.setProgress((int) info.getFlowInfo().getLeftflow());
                        if (info.getFlowInfo().getLeftflow() != 0){
                            holder.text(R.id.tv_left_flow,"剩余 " + flowFormat.format(info.getFlowInfo().getLeftflow()) + "MB");
                        }else {
                            holder.text(R.id.tv_left_flow,"剩余 " + info.getFlowInfo().getLeftflow() + "MB");
                        }
                        if (info.getFlowInfo().getUseflow() != 0){
                            holder.text(R.id.tv_use_flow, "已用 " + flowFormat.format(info.getFlowInfo().getUseflow()) + "MB");
                        }else {
                            holder.text(R.id.tv_use_flow, "已用 " + info.getFlowInfo().getUseflow() + "MB");
                        }
                    }


                    //启用或停用
                    holder.click(R.id.btn_flow_state, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The account is captured when the row is bound. On success,
                            // changeAccountStatus reloads the whole list.
                            changeAccountStatus(info.getAccount());
                        }
                    });
                    //使用明细
                    holder.click(R.id.btn_flow_record, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The key "account_info" must match the one CrewUseRecordsFragment
                            // reads.
                            bundle.putParcelable("account_info", info);
                            openPage(CrewUseRecordsFragment.class,bundle);
                        }
                    });
                    //流量调动
                    holder.click(R.id.btn_flow_transfer, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("input_account_info", info);
                            // stationInfo is read at click time, so the transfer page gets the
                            // latest station, or null if none has loaded yet.
                            bundle.putParcelable("output_account_info", stationInfo);
                            openPage(FlowTransferFragment.class,bundle);
                        }
                    });
                }
            }
        };

        //头部适配器
        headAdapter = new SingleDelegateAdapter(R.layout.adapter_station_flow_info_head) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                //启用账号数量
                holder.text(R.id.tv_use_account_num,String.valueOf(enableAccountNum));
                //停用账号数量
                holder.text(R.id.tv_stop_account_num,String.valueOf(disableAccountNum));

                // When no station has arrived, the name and traffic views keep whatever the layout
                // or an earlier bind left in them.
                if (stationInfo != null){
                    //站点名称
                    holder.text(R.id.tv_station_name, stationInfo.getUserName());
                    //流量进度
                    ProgressBar pgf = holder.getView(R.id.pgb_flow);
                    // Both values are truncated to int for the bar. For example, a total of 1024.9
                    // and a remainder of 300.6 give max 1024 and progress 300.
                    pgf.setMax((int) stationInfo.getTotalFlow());
                    pgf.setProgress((int) stationInfo.getLeftFlow());
                    //总流量
                    if (stationInfo.getTotalFlow() != 0){
                        holder.text(R.id.tv_all_flow,flowFormat.format(stationInfo.getTotalFlow()) + "MB");
                    }else {
                        holder.text(R.id.tv_all_flow,stationInfo.getTotalFlow() + "MB");
                    }
                    //剩余流量
                    if (stationInfo.getLeftFlow() != 0){
                        holder.text(R.id.tv_left_flow,"剩余 " + flowFormat.format(stationInfo.getLeftFlow()) + "MB");
                    }else {
                        holder.text(R.id.tv_left_flow,"剩余 " + stationInfo.getLeftFlow() + "MB");
                    }
                    //已用流量
                    if (stationInfo.getUsedFlow() != 0){
                        holder.text(R.id.tv_use_flow,"已用 " + flowFormat.format(stationInfo.getUsedFlow()) + "MB");
                    }else {
                        holder.text(R.id.tv_use_flow,"已用 " + stationInfo.getUsedFlow() + "MB");
                    }
                }
            }

        };
        // The header is added first, so it sits at position 0 and the account rows follow it.
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager);
        delegateAdapter.addAdapter(headAdapter);
        delegateAdapter.addAdapter(accountAdapter);//流量列表
        recyclerView.setAdapter(delegateAdapter);

        // The first load uses the non-refresh path, which shows the loading view first.
        loadAccounts(false);
    }

    @Override
    protected TitleBar createTitleBar() {
        // Returning null means no title bar is built. The layout's own btn_back handles going
        // back.
        return null;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_back, R.id.tv_add_account})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_back:
                // Back finishes the whole host activity rather than popping only this page.
                requireActivity().finish();
                break;
            //添加账号
            case R.id.tv_add_account:
                // After a successful add, AddCrewFragment posts EventMessage 10001, which
                // onReceiveMsg turns into a refresh of this list.
                openPage(AddCrewFragment.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so no events are delivered to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收eventbus 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        // Code 10001 comes from AddCrewFragment after an account is added. Either code reloads the
        // list without showing the loading view.
        if (msg != null && msg.getCode() == 10001 ||
                msg.getCode() == 10002){
            loadAccounts(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads on the first time the fragment becomes visible to the user. Later visibility
        // changes do not reload.
        if (!dataLoaded && isVisibleToUser){
            loadAccounts(false);
            dataLoaded = true;
        }
    }
}
