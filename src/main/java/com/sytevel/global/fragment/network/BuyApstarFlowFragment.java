/*
 * Lists data packages in groups on a three-column grid, fetched by a POST to
 * v2/comm/apstar/group/packages with the stored token. initViews shows the loading view and starts
 * the request. The response fills GroupedPackageAdapter and picks the content, empty or error
 * view, and the error view's retry repeats the request. Tapping a package turns it into a FlowInfo
 * and opens PaymentFragment. When that page returns result 100, this page passes 100 back to its
 * own opener and closes.
 */
package com.sytevel.global.fragment.network;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.decoration.GroupedGridItemDecoration;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.adapter.GroupedPackageAdapter;
import com.sytevel.global.adapter.entity.ApstarPackage;
import com.sytevel.global.adapter.entity.FlowInfo;
import com.sytevel.global.adapter.entity.GroupedPackage;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.List;

@Page
public class BuyApstarFlowFragment extends BaseFragment {

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GroupedPackageAdapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;


    /**
     * 准备调用远程服务，加载套餐列表
     */
    private void loadPackages() {
        XHttp.post("v2/comm/apstar/group/packages")
            .baseUrl(ComParamContact.getBaseUrl())
            .subUrl(ComParamContact.getAppApiPath())
            .timeOut(3000)
            .headers("Authorization", TokenManager.getToken())
            .execute(new CallBackProxy<NtfApiResult<List<GroupedPackage>>, List<GroupedPackage>>(new TipCallBack<List<GroupedPackage>>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // The error view's retry loads again, as the toast asks.
                    XToastUtils.showInfoToast("数据加载失败，请重试");
                    mMultipleStatusView.showError();
                }

                @Override
                public void onSuccess(List<GroupedPackage> list) throws Throwable {
                    Logger.d("---> " + list.size());
                    if (!list.isEmpty()) {
                        mMultipleStatusView.showContent();
                    } else {
                        // An empty response shows the empty view, but the empty list is still
                        // handed to the adapter below.
                        mMultipleStatusView.showEmpty();
                    }
                    // The child-click handler indexes into the adapter's groups, so it reads
                    // whatever this call stored.
                    adapter.replaceData(list);
                    refreshLayout.finishRefresh();
                }
            }) {});
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both gestures are off, so the status view's retry is the only way to reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mMultipleStatusView.setOnRetryClickListener(v -> {
            // Showing the loading view first replaces the error view while the new request runs.
            mMultipleStatusView.showLoading();
            loadPackages();
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // 获取套餐信息
                ApstarPackage apstarPackage = BuyApstarFlowFragment.this.adapter.getGroupedPackages().get(groupPosition).getPackages().get(childPosition);

                // 采用套餐信息创建流量信息，转到支付页面
                FlowInfo flowInfo = new FlowInfo();
                // groupPosition picks the group and childPosition the package inside it. The
                // package's id, name, ratable offer and tariff become packageid, name, value and
                // price. type is fixed at 2, invalidvalue at 1, and invaliddate is left null.
                flowInfo.setPackageid(apstarPackage.getProdPackageId());
                flowInfo.setName(apstarPackage.getProdPackageName());
                flowInfo.setValue(apstarPackage.getOfrRatable());
                flowInfo.setPrice(apstarPackage.getTariffValue());
                flowInfo.setType(2);
                flowInfo.setInvalidvalue(1);
                flowInfo.setInvaliddate(null);
                // Request code 100 links the payment page's answer to onFragmentResult below.
                PageOption.to(PaymentFragment.class)
                        .putParcelable("flow_info", flowInfo)
                        .setNewActivity(true)
                        .setRequestCode(100)
                        .open(BuyApstarFlowFragment.this);
            }
        });

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result 100 for request 100 closes this page. Any other result keeps the package
        // list open.
        if (requestCode == 100) {
            if (resultCode == 100) {
                // 设置返回结果并关闭当前页面
                setFragmentResult(100, new Intent());
                requireActivity().finish();
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void doBack() {
        requireActivity().finish();
    }

    @Override
    public void initImmersionBar() {
        // Sets a white status bar with dark text to match the white navigation bar.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init();
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_apstar_flow;
    }

    @Override
    protected void initViews() {
        // 显示加载页面
        mMultipleStatusView.showLoading();

        // 加载流量套餐
        loadPackages();

        // 初始化列表适配器
        adapter = new GroupedPackageAdapter(getContext());
        mRecyclerView.setAdapter(adapter);

        // 设置列表列数
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getContext(), 3, adapter);
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置间距
        itemDecoration = new GroupedGridItemDecoration(adapter,
                0,
                null,
                20,
                null,
                20,
                null,
                20,
                null
        );
        mRecyclerView.addItemDecoration(itemDecoration);
    }

}
