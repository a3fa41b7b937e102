/*
 * Shows purchasable data-traffic packages as titled three-column grids, lets the user pick one
 * card and then opens payment for it. initViews builds a grid adapter and a title adapter for each
 * of five package groups, plus a buy row, and then calls loadFlowPackages. That method sorts the
 * server list by getInvalidtype into the groups and appends each non-empty title/grid pair, then
 * the buy row, to one DelegateAdapter. A card click sets the shared selectedGroup,
 * selectedPosition and selectedFlow and rebinds everything, so highlights and the buy button's
 * price follow the choice.
 */
package com.sytevel.global.fragment.network;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.adapter.base.delegate.SimpleDelegateAdapter;
import com.sytevel.global.adapter.base.delegate.SingleDelegateAdapter;
import com.sytevel.global.adapter.entity.FlowInfo;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.FlowRever;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买流量包
 */
@Page()
public class BuyFlowFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    /**
     * Composite adapter that stacks sub-adapters in the order they are added; it is created near
     * the end of initViews and attached to the RecyclerView only after data arrives.
     */
    private DelegateAdapter delegateAdapter;

    /**
     * One grid adapter per package group; each compares selectedGroup against its own fixed number
     * (1 permanent, 2 monthly, 3 yearly, 4 monthly reset, 5 date reset) when deciding whether to
     * highlight a card.
     */
    SimpleDelegateAdapter<FlowInfo> permanentFlowAdapter,monthlyFlowAdapter,yearlyFlowAdapter,monthlyResetFlowAdapter,dateResetFlowAdapter;
    private SingleDelegateAdapter buyAdapter;
    /**
     * Header rows; each is added directly before its group's grid, and only when that group has
     * items.
     */
    SingleDelegateAdapter permanentTitleAdapter,monthlyTitleAdapter,yearlyTitleAdapter,monthlyResetTitleAdapter,dateResetTitleAdapter;
    /**
     * Position of the chosen card as passed to its group's bindItem; it identifies a card only
     * together with selectedGroup, since the same position value can occur in several groups.
     */
    private int selectedPosition;
    /**
     * Group number of the chosen card, 1 to 5; it stays 0 until the first click, so no card starts
     * highlighted.
     */
    private int selectedGroup;
    /**
     * Package handed to the payment page; while it is null the buy row gets no price text and no
     * click handler.
     */
    private FlowInfo selectedFlow;

    /**
     * 获取流量包列表
     */
    private void loadFlowPackages() {
        // Posts with the stored token in the Authorization header; CallBackProxy unwraps the
        // NtfApiResult so the callback receives the list itself, and the empty anonymous subclass
        // body keeps the generic types available for parsing.
        XHttp.post("comm/flowPackage")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .execute(new CallBackProxy<NtfApiResult<List<FlowInfo>>, List<FlowInfo>>(new TipCallBack<List<FlowInfo>>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Switches to the error view; no adapters are added, so the list stays
                        // empty.
                        mMultipleStatusView.showError();
                    }

                    @Override
                    public void onSuccess(List<FlowInfo> data) throws Throwable {
                        List<FlowInfo> permanentFlowData = new ArrayList<>();
                        List<FlowInfo> monthlyFlowData = new ArrayList<>();
                        List<FlowInfo> yearlyFlowData = new ArrayList<>();
                        List<FlowInfo> monthlyResetFlowData = new ArrayList<>();
                        List<FlowInfo> dateResetFlowData = new ArrayList<>();
                        // A null or empty list shows the empty view and leaves the RecyclerView
                        // without an adapter.
                        if (data != null&&data.size()>0) {
                            mMultipleStatusView.showContent();
                            for (FlowInfo flowInfo : data) {
                                // Buckets by validity type; values outside 0 to 4 match no case
                                // and are dropped, so a list made only of such items shows just
                                // the buy row.
                                switch (flowInfo.getInvalidtype()) {
                                    case 0:
                                        permanentFlowData.add(flowInfo);
                                        break;
                                    case 1:
                                        monthlyFlowData.add(flowInfo);
                                        break;
                                    case 2:
                                        yearlyFlowData.add(flowInfo);
                                        break;
                                    case 3:
                                        monthlyResetFlowData.add(flowInfo);
                                        break;
                                    case 4:
                                        dateResetFlowData.add(flowInfo);
                                        break;
                                }
                            }
                            // Titles go before their grids and groups are checked in this fixed
                            // order, which fixes their vertical order on screen; for example, data
                            // with types 2 and 0 still shows the permanent group above the yearly
                            // one.
                            if (permanentFlowData.size() > 0) {
                                permanentFlowAdapter.addItems(permanentFlowData);
                                delegateAdapter.addAdapter(permanentTitleAdapter);
                                delegateAdapter.addAdapter(permanentFlowAdapter);
                            }
                            if (monthlyFlowData.size() > 0) {
                                monthlyFlowAdapter.addItems(monthlyFlowData);
                                delegateAdapter.addAdapter(monthlyTitleAdapter);
                                delegateAdapter.addAdapter(monthlyFlowAdapter);
                            }
                            if (yearlyFlowData.size() > 0) {
                                yearlyFlowAdapter.addItems(yearlyFlowData);
                                delegateAdapter.addAdapter(yearlyTitleAdapter);
                                delegateAdapter.addAdapter(yearlyFlowAdapter);
                            }
                            if (monthlyResetFlowData.size() > 0) {
                                monthlyResetFlowAdapter.addItems(monthlyResetFlowData);
                                delegateAdapter.addAdapter(monthlyResetTitleAdapter);
                                delegateAdapter.addAdapter(monthlyResetFlowAdapter);
                            }
                            if (dateResetFlowData.size() > 0) {
                                dateResetFlowAdapter.addItems(dateResetFlowData);
                                delegateAdapter.addAdapter(dateResetTitleAdapter);
                                delegateAdapter.addAdapter(dateResetFlowAdapter);
                            }
                            // The buy row is appended last, after every group section.
                            delegateAdapter.addAdapter(buyAdapter);
                            // Attaching here, after every sub-adapter is added, means the list is
                            // first laid out with its final contents.
                            recyclerView.setAdapter(delegateAdapter);
                        }else {
                            mMultipleStatusView.showEmpty();
                        }

                    }
                }) {
                });
    }

    @Override
    protected void initListeners() {
        // Both pull gestures are off, so the package list is loaded only once, from initViews.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @OnClick(R.id.btn_back)
    public void doBack() {
        // Finishes the whole hosting activity rather than popping this fragment.
        requireActivity().finish();
    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar icons keep the white status bar readable; fitsSystemWindows keeps the
        // layout out from under the system bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_flow;
    }

    @Override
    protected void initViews() {
        // VirtualLayoutManager lets the DelegateAdapter lay out each sub-adapter with its own
        // LayoutHelper, here grids for packages and single rows for titles and the buy button.
        VirtualLayoutManager layoutManager= new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // 所有分组共用一个复用池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to ten recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0,10);
        // Three cards per row with 6dp margins around the section; auto-expand is off, so a short
        // last row keeps cards at one-third width instead of stretching them. For example, four
        // packages give a full row of three and a second row with one card.
        GridLayoutHelper gridLayoutHelper1 = new GridLayoutHelper(3);
        gridLayoutHelper1.setMargin(Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6));
        gridLayoutHelper1.setAutoExpand(false);
        // Permanent group: labels the card with the value plus "MB" and the price; the card is
        // highlighted only when group 1 and this position are selected.
        permanentFlowAdapter=new SimpleDelegateAdapter<FlowInfo>(R.layout.adapter_flow_card_view_list_item,gridLayoutHelper1) {
            @Override
            protected void bindItem(@NonNull RecyclerViewHolder holder, int position, FlowInfo item) {
                if (item!=null){
                    holder.text(R.id.tv_name,item.getValue()+"MB");
                    holder.text(R.id.tv_price,"售价："+item.getPrice()+"元");
                    if (selectedGroup==1&&selectedPosition==position){
                        holder.textColorId(R.id.tv_name, R.color.white);
                        holder.textColorId(R.id.tv_price, R.color.white);
                        holder.backgroundResId(R.id.rl_card, R.color.colorPrimary);
                    }else {
                        holder.textColorId(R.id.tv_name, R.color.xui_config_color_pure_black);
                        holder.textColorId(R.id.tv_price, R.color.xui_config_color_content_text);
                        holder.backgroundResId(R.id.rl_card, R.drawable.bg_flow_item);
                    }
                    // A click records item, group and position and rebinds the whole
                    // DelegateAdapter, so the previously highlighted card in any group reverts and
                    // the buy row picks up the new price.
                    holder.click(R.id.card_view, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedFlow=item;
                            selectedGroup=1;
                            selectedPosition=position;
                            delegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        // Header for the permanent group, rebinding fixed title and action texts whenever it is
        // shown.
        permanentTitleAdapter = new SingleDelegateAdapter(R.layout.adapter_title_item){
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.text(R.id.tv_title,"永久有效套餐");
                holder.text(R.id.tv_action,"永久有效");
            }
        };

        // Same grid settings as the first group, but with a separate helper instance for this
        // group's section.
        GridLayoutHelper gridLayoutHelper2 = new GridLayoutHelper(3);
        gridLayoutHelper2.setMargin(Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6));
        gridLayoutHelper2.setAutoExpand(false);
        // Monthly group: matches the permanent grid except that it shows the package name and uses
        // group number 2.
        monthlyFlowAdapter=new SimpleDelegateAdapter<FlowInfo>(R.layout.adapter_flow_card_view_list_item,gridLayoutHelper2) {
            @Override
            protected void bindItem(@NonNull RecyclerViewHolder holder, int position, FlowInfo item) {
                if (item!=null){
                    holder.text(R.id.tv_name,item.getName());
                    holder.text(R.id.tv_price,"售价："+item.getPrice()+"元");
                    if (selectedGroup==2&&selectedPosition==position){
                        holder.textColorId(R.id.tv_name, R.color.white);
                        holder.textColorId(R.id.tv_price, R.color.white);
                        holder.backgroundResId(R.id.rl_card, R.color.colorPrimary);
                    }else {
                        holder.textColorId(R.id.tv_name, R.color.xui_config_color_pure_black);
                        holder.textColorId(R.id.tv_price, R.color.xui_config_color_content_text);
                        holder.backgroundResId(R.id.rl_card, R.drawable.bg_flow_item);
                    }
                    holder.click(R.id.card_view, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedFlow=item;
                            selectedGroup=2;
                            selectedPosition=position;
                            delegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        monthlyTitleAdapter = new SingleDelegateAdapter(R.layout.adapter_title_item){
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.text(R.id.tv_title,"月份");
                holder.text(R.id.tv_action,"1");
            }
        };

        GridLayoutHelper gridLayoutHelper3 = new GridLayoutHelper(3);
        gridLayoutHelper3.setMargin(Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6));
        gridLayoutHelper3.setAutoExpand(false);
        // Yearly group, number 3; FlowRever.formatFlowSize builds the size text from the numeric
        // value.
        yearlyFlowAdapter=new SimpleDelegateAdapter<FlowInfo>(R.layout.adapter_flow_card_view_list_item,gridLayoutHelper3) {
            @Override
            protected void bindItem(@NonNull RecyclerViewHolder holder, int position, FlowInfo item) {
                if (item!=null){
                    holder.text(R.id.tv_name, FlowRever.formatFlowSize((double) item.getValue()));
                    holder.text(R.id.tv_price,"售价："+item.getPrice()+"元");
                    if (selectedGroup==3&&selectedPosition==position){
                        holder.textColorId(R.id.tv_name, R.color.white);
                        holder.textColorId(R.id.tv_price, R.color.white);
                        holder.backgroundResId(R.id.rl_card, R.color.colorPrimary);
                    }else {
                        holder.textColorId(R.id.tv_name, R.color.xui_config_color_pure_black);
                        holder.textColorId(R.id.tv_price, R.color.xui_config_color_content_text);
                        holder.backgroundResId(R.id.rl_card, R.drawable.bg_flow_item);
                    }
                    holder.click(R.id.card_view, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedFlow=item;
                            selectedGroup=3;
                            selectedPosition=position;
                            delegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        yearlyTitleAdapter=new SingleDelegateAdapter(R.layout.adapter_title_item){
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.text(R.id.tv_title,"年度清零套餐");
                holder.text(R.id.tv_action,"购买之日一年后清零");
            }
        };

        GridLayoutHelper gridLayoutHelper4 = new GridLayoutHelper(3);
        gridLayoutHelper4.setMargin(Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6));
        gridLayoutHelper4.setAutoExpand(false);
        // Monthly-reset group, number 4, labelled with the value plus "MB" like the permanent
        // group.
        monthlyResetFlowAdapter=new SimpleDelegateAdapter<FlowInfo>(R.layout.adapter_flow_card_view_list_item,gridLayoutHelper4) {
            @Override
            protected void bindItem(@NonNull RecyclerViewHolder holder, int position, FlowInfo item) {
                if (item!=null){
                    holder.text(R.id.tv_name,item.getValue()+"MB");
                    holder.text(R.id.tv_price,"售价："+item.getPrice()+"元");
                    if (selectedGroup==4&&selectedPosition==position){
                        holder.textColorId(R.id.tv_name, R.color.white);
                        holder.textColorId(R.id.tv_price, R.color.white);
                        holder.backgroundResId(R.id.rl_card, R.color.colorPrimary);
                    }else {
                        holder.textColorId(R.id.tv_name, R.color.xui_config_color_pure_black);
                        holder.textColorId(R.id.tv_price, R.color.xui_config_color_content_text);
                        holder.backgroundResId(R.id.rl_card, R.drawable.bg_flow_item);
                    }
                    holder.click(R.id.card_view, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedFlow=item;
                            selectedGroup=4;
                            selectedPosition=position;
                            delegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        monthlyResetTitleAdapter=new SingleDelegateAdapter(R.layout.adapter_title_item){
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.text(R.id.tv_title,"月度清零套餐");
                holder.text(R.id.tv_action,"每月底清零");
            }
        };

        GridLayoutHelper gridLayoutHelper5 = new GridLayoutHelper(3);
        gridLayoutHelper5.setMargin(Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6), Utils.dp2px(getContext(),6));
        gridLayoutHelper5.setAutoExpand(false);
        // Date-reset group, number 5, labelled with the package name.
        dateResetFlowAdapter=new SimpleDelegateAdapter<FlowInfo>(R.layout.adapter_flow_card_view_list_item,gridLayoutHelper5) {
            @Override
            protected void bindItem(@NonNull RecyclerViewHolder holder, int position, FlowInfo item) {
                if (item!=null){
                    holder.text(R.id.tv_name,item.getName());
                    holder.text(R.id.tv_price,"售价："+item.getPrice()+"元");
                    if (selectedGroup==5&&selectedPosition==position){
                        holder.textColorId(R.id.tv_name, R.color.white);
                        holder.textColorId(R.id.tv_price, R.color.white);
                        holder.backgroundResId(R.id.rl_card, R.color.colorPrimary);
                    }else {
                        holder.textColorId(R.id.tv_name, R.color.xui_config_color_pure_black);
                        holder.textColorId(R.id.tv_price, R.color.xui_config_color_content_text);
                        holder.backgroundResId(R.id.rl_card, R.drawable.bg_flow_item);
                    }
                    holder.click(R.id.card_view, new View.OnClickListener() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onClick(View view) {
                            selectedFlow=item;
                            selectedGroup=5;
                            selectedPosition=position;
                            delegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        dateResetTitleAdapter=new SingleDelegateAdapter(R.layout.adapter_title_item){
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.text(R.id.tv_title,"指定日期清零");
                holder.text(R.id.tv_action,"4");
            }
        };

        SingleDelegateAdapter customAdapter = new SingleDelegateAdapter(R.layout.adapter_custom_flow_card_view) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

            }
        };

        // Binds text and a click handler only once a selection exists. The click reads
        // selectedFlow when tapped, so it passes the latest choice to PaymentFragment, under the
        // key "flow_info", in a new activity.
        buyAdapter = new SingleDelegateAdapter(R.layout.adapter_buy_flow) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                if (selectedFlow!=null){
                    // Html.fromHtml turns the markup into styled text, so the price is drawn
                    // larger than the label.
                    holder.text(R.id.btn_buy, Html.fromHtml("支付金额 ¥<font><big>"+selectedFlow.getPrice()+"</big></font>"));
                    holder.click(R.id.btn_buy, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PageOption.to(PaymentFragment.class)
                                    .putParcelable("flow_info",selectedFlow)
                                    .setNewActivity(true)
                                    .open(BuyFlowFragment.this);
                        }
                    });
                }
            }
        };

        // Must exist before loading starts, because the load callback adds sub-adapters to it.
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Kept last because the callback fills the adapters built above and attaches
        // delegateAdapter.
        loadFlowPackages();
    }

    @Override
    protected TitleBar createTitleBar() {
        // No title bar is supplied; the layout's own back button, bound to doBack, handles
        // navigation.
        return null;
    }
}
