/*
 * Runs the home network page: it logs the user in to and out of the campus gateway through the
 * shared DialManager, and shows the link status, traffic quota, promo banners and scrolling
 * notices fetched from the app API. onCreate configures the DialManager singleton and registers
 * this fragment as its listener, and onDestroy unregisters it. Each dial callback writes the
 * shared MyApp.onlineInfo and then calls refreshNetworkStatus, which turns statusType into the
 * label and the on/off button visibility. Network-change ends are debounced through
 * networkSwitchState and networkHandler. loadProfile stores userFlowInfo, which the login click
 * checks before dialing.
 */
package com.sytevel.global.fragment.network;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lib.drcomws.dial.Obj.AuthProtocolInfo;
import com.lib.drcomws.dial.Obj.LoginInfo;
import com.lib.drcomws.dial.Obj.OnlineInfo;
import com.lib.drcomws.dial.Tool.LogfileTool;
import com.lib.drcomws.dial.interfaces.IGetProtalinfoListener;
import com.lib.drcomws.dial.interfaces.IStateChangeListener;
import com.lib.drcomws.dial.interfaces.IUploadDialLogListener;
import com.lib.drcomws.dial.interfaces.onLoginListener;
import com.lib.drcomws.dial.interfaces.onLogoutListener;
import com.lib.drcomws.dial.manager.DialManager;
import com.lib.drcomws.dial.net.DrNetWorkUtil;
import com.lib.drcomws.dial.wifi.DrWifiToolManagement;
import com.sytevel.global.MyApp;
import com.sytevel.global.R;
import com.sytevel.global.adapter.MarqueeViewAdapter;
import com.sytevel.global.adapter.entity.FocusInfo;
import com.sytevel.global.adapter.entity.NotifyInfo;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.UserFlowInfo;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.core.webview.XPageWebViewFragment;
import com.sytevel.global.event.MessageEvent;
import com.sytevel.global.fragment.AccountManageFragment;
import com.sytevel.global.fragment.message.MessageDetailFragment;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.MMKVUtils;
import com.sytevel.global.utils.NetworkMonitor;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.global.utils.Utils;
import com.sytevel.global.utils.XToastUtils;
import com.sytevel.global.widget.CircleProgress;
import com.sytevel.global.widget.CounterView;
import com.sytevel.global.widget.RadiusImageBanner;
import com.stx.xmarqueeview.XMarqueeView;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.utils.TextUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.transform.DepthTransformer;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xupdate.utils.DrawableUtils;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * XPage registers this page as "Network" with no transition animation. It implements both dial
 * listener interfaces so that onCreate can hand itself to DialManager.
 */
@Page(name = "Network",anim = CoreAnim.none)
public class NetworkFragment extends BaseFragment implements IStateChangeListener, IGetProtalinfoListener {
    @BindView(R.id.circle_progress_bar)
    CircleProgress circleProgress;
    @BindView(R.id.surplus_counter_view)
    CounterView surplusCounterView;
    @BindView(R.id.used_counter_view)
    CounterView usedCounterView;
    @BindView(R.id.tv_ssid)
    TextView mTvSsid;
    @BindView(R.id.rl_account_manage)
    RelativeLayout mRlAccountManage;
    @BindView(R.id.rl_buy_flow)
    RelativeLayout mRlBuyFlow;
    @BindView(R.id.tv_protocal)
    AppCompatTextView mProtocalText;
    @BindView(R.id.btn_network_on)
    AppCompatImageButton mBtnNetworkOn;
    @BindView(R.id.btn_network_off)
    AppCompatImageButton mBtnNetworkOff;
    @BindView(R.id.ri_banner)
    RadiusImageBanner mRiBanner;
    @BindView(R.id.riv_img)
    RadiusImageView mRivImage;
    @BindView(R.id.xmv_notify)
    XMarqueeView mXMarqueeView;
    @BindView(R.id.layout_notify)
    LinearLayout mNotifyLayout;
    @BindView(R.id.tv_version)
    TextView mVersionText;

    /**
     * Created empty in initViews so the marquee has an adapter before any notices arrive;
     * loadNotifies later swaps in the fetched list.
     */
    MarqueeViewAdapter marqueeAdapter;
    /**
     * 0 means no delayed handleNetworkType is pending and 1 means one is scheduled.
     * OnNetworkChangeEnd sets it and handleNetworkType clears it at its end.
     */
    private int networkSwitchState;
    /** The type of the last change end, which the delayed handleNetworkType handles. */
    private DrNetWorkUtil.NetworkType lastNetworkType;
    /** Runs the delayed handleNetworkType; onDestroy drops a pending one with the page. */
    private final Handler networkHandler = new Handler();
    /**
     * Last quota returned by loadProfile. It stays null until the first successful response, and
     * while it is null the login click skips its quota check.
     */
    private UserFlowInfo userFlowInfo;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_network;
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //根据平台选择网关ip
        int platform = UserManager.getUser().getPlatform();
        String strGateway;
        if (platform == 1) {
            strGateway = MMKVUtils.getString2("setting_gateway_apstar", "10.251.128.15");
        }else {
            strGateway = MMKVUtils.getString2("setting_gateway", "172.26.20.66");
        }
        // The gateway is set before the listeners are attached. The listeners route DialManager
        // results to OnAuthResult, OnFail, OnStateChange and the network-change callbacks below.
        DialManager.getInstance(getContext()).setStrGateway(strGateway);
        DialManager.getInstance(getContext()).setProtalinfoListener(this);
        DialManager.getInstance(getContext()).setStateChangeListener(this);
        // Only debug builds resolve the log file path and turn on dial log writing.
        if (MyApp.isDebug()) {
            LogfileTool logfileTool = new LogfileTool();
            logfileTool.getFilePath(getContext());
            DialManager.getInstance(getContext()).writeDialLog();
        }
        // With background refresh on, DialManager keeps re-checking the online state and delivers
        // each result through OnStateChange.
        DialManager.getInstance(getContext()).setReflashStatusInBackground(true);
        // 在线状态刷新频率每隔十秒
        DialManager.getInstance(getContext()).setRefreshStatusTime(10 * 1000);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        mRiBanner.setTransformerClass(DepthTransformer.class);
        mRiBanner.setIndicatorShow(true);
        // This drawable fills slides until their images load, and also covers the time before
        // loadFocus returns.
        mRiBanner.setPlaceHolderDrawable(DrawableUtils.getDrawable(R.drawable.default_banner)); //默认的占位图

        // Flipping starts on the empty adapter; loadNotifies fills it once notices arrive.
        marqueeAdapter = new MarqueeViewAdapter(new ArrayList<>());
        mXMarqueeView.setAdapter(marqueeAdapter);
        mXMarqueeView.startFlipping();
        //设置通知点击事件
        marqueeAdapter.setOnItemClickListener(this::onNotifyClick);
        // This placeholder stays until the first dial callback calls refreshNetworkStatus.
        mProtocalText.setText("正在检查网络……");
        // The three requests run independently, and each callback updates only its own views, so
        // they can finish in any order.
        loadProfile();
        loadFocus();
        loadNotifies();
        // Only identity 1 sees the account-management entry.
        if(UserManager.getUser().getIdentity() == 1){
            mRlAccountManage.setVisibility(View.VISIBLE);
        }else {
            mRlAccountManage.setVisibility(View.GONE);
        }
        //获取版本名
        String versionName = Utils.getVersionName(requireContext());
        // An empty version name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(versionName)) {
            mVersionText.setText("V" + versionName);
        }
    }

    @Override
    protected void initListeners() {
        // 挂载广告点击
        mRiBanner.setOnItemClickListener((view, entity, position) -> onBannerClick(view, entity, position));
        mRivImage.setOnClickListener(view -> onFlowImageClick(view));
        // 开启网络点击
        mBtnNetworkOn.setOnClickListener(v -> onNetworkOnClick(v));
        // 下线点击
        mBtnNetworkOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaitDialog.show((AppCompatActivity) getActivity(), "请稍候...");
                DialManager.getInstance(getContext()).logout(new onLogoutListener() {
                    @Override
                    public void onSuccess() {
                        WaitDialog.dismiss();
                        // Marking the state offline (640) locally lets refreshNetworkStatus show
                        // the on button at once, without waiting for the next background refresh.
                        // The field must be written before that call because refreshNetworkStatus
                        // reads it.
                        MyApp.onlineInfo.statusType = 640;
                        mBtnNetworkOn.setVisibility(View.VISIBLE);
                        mBtnNetworkOff.setVisibility(View.GONE);
                        refreshNetworkStatus();
                        // This reload waits 500 ms. It runs on a new Handler rather than
                        // networkHandler, so onDestroy does not cancel it.
                        new Handler().postDelayed(()->{
                            loadProfile();
                        },500);
                    }

                    @Override
                    public void onFail(int errorcode) {
                        WaitDialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so MessageEvents posted while the page
        // is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 100 is the request code openBuyApstarFlow sets. When that page returns result 100, the
        // profile reloads so the quota reflects the purchase.
        if (requestCode == 100 && resultCode == 100) {
            loadProfile();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending debounced call keeps handleNetworkType from running after
        // destruction, where requireContext would throw IllegalStateException.
        networkHandler.removeCallbacksAndMessages(null);
        //注销认证信息监听
        DialManager.getInstance(getContext()).unRegistListener(requireContext());
        //销毁拨号服务
        DialManager.getInstance(getContext()).Destory();
    }

    /**
     * Any MessageEvent, whatever it carries, refetches the notice list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        loadNotifies();
    }

    @OnClick(R.id.rl_account_manage)
    @SuppressLint("NonConstantResourceId")
    public void accountManage() {
        openPage(AccountManageFragment.class);
    }

    /**
     * Platform 1 opens the purchase page in a new activity with a result, and every other platform
     * opens BuyFlowFragment.
     */
    @OnClick(R.id.rl_buy_flow)
    public void buyFlow() {
        int platform = UserManager.getUser().getPlatform();
        if (platform == 1) {
            openBuyApstarFlow();
        }else {
            openPage(BuyFlowFragment.class);
        }
    }

    /**
     * Only loadProfile's callbacks dismiss this dialog, on success or error, so it closes when the
     * profile request finishes, whatever focus and notifies do.
     */
    @OnClick(R.id.btn_refresh)
    public void refreshFlow() {
        WaitDialog.show((AppCompatActivity) getActivity(), "请稍候...");
        loadProfile();
        loadFocus();
        loadNotifies();
    }

    @OnClick(R.id.btn_upload_log)
    @SuppressLint("NonConstantResourceId")
    public void uploadLog() {
        // Both upload callbacks post to the UI thread before showing a toast.
        DialManager.getInstance(getContext()).uploadJniErrorLogs(new IUploadDialLogListener() {
            @Override
            public void onSuccess(long allCount, long currentCount)
            {
                requireActivity().runOnUiThread(()->{
                    showUploadResult(allCount,currentCount);
                });
            }

            @Override
            public void onFail(String msg)
            {
                requireActivity().runOnUiThread(()->{
                    XToastUtils.showErrorToast(msg);
                });
            }
        });
    }

    /**
     * The toast labels allCount as the number of files uploaded and currentCount as the number
     * remaining.
     */
    private static void showUploadResult(long allCount, long currentCount){
        XToastUtils.showWarningToast("上传成功，已上传日志文件数量：" + allCount + "，剩余" + currentCount);
    }

    /**
     * POSTs comm/profile with the stored token as the Authorization header. CallBackProxy unwraps
     * the NtfApiResult envelope to UserFlowInfo, and the trailing {} creates an anonymous subclass
     * so the generic type arguments stay available at runtime. Both outcomes dismiss the wait
     * dialog, which refreshFlow relies on.
     */
    final void loadProfile() {
        XHttp.post("comm/profile").baseUrl(ComParamContact.getBaseUrl()).subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .execute(new CallBackProxy<NtfApiResult<UserFlowInfo>, UserFlowInfo>(new TipCallBack<UserFlowInfo>() {
                    @Override
                    public void onSuccess(UserFlowInfo data) throws Throwable {
                        WaitDialog.dismiss();
                        userFlowInfo = data;
                        showFlowInfo(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        WaitDialog.dismiss();
                    }
                }) {});
    }

    private void loadFocus() {
        XHttp.post("comm/focus").baseUrl(ComParamContact.getBaseUrl()).subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .execute(new CallBackProxy<NtfApiResult<List<FocusInfo>>, List<FocusInfo>>(new TipCallBack<List<FocusInfo>>() {
                    @Override
                    public void onSuccess(List<FocusInfo> focus) throws Throwable {
                        // A non-empty list shows the banner and hides the fallback image; an empty
                        // list or a request error shows the image instead.
                        if (!focus.isEmpty()) {
                            mRiBanner.setVisibility(View.VISIBLE);
                            mRivImage.setVisibility(View.GONE);
                            List <BannerItem> list = new ArrayList<> ();
                            for (int i = 0; i < focus.size(); i++) {
                                FocusInfo focusInfo = focus.get(i);
                                BannerItem info = new BannerItem();
                                if (focusInfo.getImage().startsWith("http")) {
                                    info.imgUrl = focusInfo.getImage();
                                }else {
                                    info.imgUrl = ComParamContact.buildApiUrl(focusInfo.getImage());
                                }
                                info.title = focusInfo.getTitle();
                                list.add(info);
                            }
                            // The banner receives the whole list at once and scrolling starts only
                            // after the source is set.
                            mRiBanner.setSource(list).startScroll();
                        }else {
                            mRiBanner.setVisibility(View.GONE);
                            mRivImage.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        mRiBanner.setVisibility(View.GONE);
                        mRivImage.setVisibility(View.VISIBLE);
                    }
                }) {});
    }

    private void loadNotifies() {
        XHttp.get("comm/notifies").baseUrl(ComParamContact.getBaseUrl()).subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .execute(new CallBackProxy<NtfApiResult<List<NotifyInfo>>, List<NotifyInfo>>(new TipCallBack<List<NotifyInfo>>() {
                    @Override
                    public void onSuccess(List<NotifyInfo> notifies) throws Throwable {
                        // An empty list hides the whole notice strip. A request error changes
                        // nothing, so the strip keeps whatever it showed before.
                        if (!notifies.isEmpty()) {
                            mNotifyLayout.setVisibility(View.VISIBLE);
                            marqueeAdapter.setData(notifies);
                        }else {
                            mNotifyLayout.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {}
                }) {});
    }

    private void showFlowInfo(UserFlowInfo flowInfo) {
        // Left traffic goes through setNumber with a formatter, while used traffic uses setValue.
        surplusCounterView.setNumber((float) flowInfo.getLeftflow(),CounterView.formatter(0));
        usedCounterView.setValue((float) flowInfo.getUseflow());
        // A zero total sends 0 to the ring so the division below is never reached; otherwise the
        // ring gets used divided by total.
        if (flowInfo.getTotalflow() == 0) {
            double percent = 0.00;
            circleProgress.setValue((float) percent);
        }else {
            double percent = flowInfo.getUseflow()/flowInfo.getTotalflow();
            circleProgress.setValue((float) percent);
        }
    }

    @SuppressLint("SetTextI18n")
    public void refreshNetworkStatus() {
        // Each status refresh first asks NetworkMonitor to refresh the base URL. This happens
        // before the loadProfile calls that OnAuthResult, OnFail and the login path make after
        // refreshing.
        NetworkMonitor.getInstance().refreshBaseUrl();
        // Only 640 shows the on button and only 584 shows the off button; every other listed code
        // hides both, and 2632 also hides the SSID line. An unmatched code, such as the 3584 that
        // handleNetworkType sets, shows the unknown-network label and leaves the buttons as they
        // were.
        switch (MyApp.onlineInfo.statusType) {
            case 640: //已下线
                mProtocalText.setText("卫星网络未开启");
                mBtnNetworkOn.setVisibility(View.VISIBLE);
                mBtnNetworkOff.setVisibility(View.GONE);
                break;
            case 584: //已登录
                mProtocalText.setText("卫星网络已打开");
                mBtnNetworkOn.setVisibility(View.GONE);
                mBtnNetworkOff.setVisibility(View.VISIBLE);
                break;
            case 1032: //第三方协议在线
                mProtocalText.setText("第三方协议在线");
                mBtnNetworkOn.setVisibility(View.GONE);
                mBtnNetworkOff.setVisibility(View.GONE);
                break;
            case 3072://疑似IP异常
                mProtocalText.setText("疑似IP异常");
                mBtnNetworkOn.setVisibility(View.GONE);
                mBtnNetworkOff.setVisibility(View.GONE);
                break;
            case 1024://第三方协议离线
                mProtocalText.setText("第三方协议离线");
                mBtnNetworkOn.setVisibility(View.GONE);
                mBtnNetworkOff.setVisibility(View.GONE);
                break;
            case 2568://疑似数据网络
                mProtocalText.setText("疑似数据网络");
                mBtnNetworkOn.setVisibility(View.GONE);
                mBtnNetworkOff.setVisibility(View.GONE);
                break;
            case 2632://移动网络
                mTvSsid.setVisibility(View.GONE);
                mProtocalText.setText("手机数据网络");
                mBtnNetworkOn.setVisibility(View.GONE);
                mBtnNetworkOff.setVisibility(View.GONE);
                break;
            case 3712: //未连接网络
                mProtocalText.setText("未连接网络");
                mBtnNetworkOn.setVisibility(View.GONE);
                mBtnNetworkOff.setVisibility(View.GONE);
                break;
            default:
                mProtocalText.setText("未知网络");
                break;
        }
    }

    /**
     * Copies the dial layer's static online info into the shared MyApp fields, then redraws the
     * status and reloads the quota.
     */
    @Override
    public void OnAuthResult(AuthProtocolInfo authInfo) {
        Logger.d("取得网关协议信息成功：" + authInfo.schoolinfo.portalid);
        MyApp.onlineInfo = com.lib.drcomws.dial.manager.BaseDial.mOnlineInfo;
        MyApp.authProtocolInfo = authInfo;
        refreshNetworkStatus();
        loadProfile();
    }

    @Override
    public void OnCacheResult(AuthProtocolInfo authInfo) {
        Logger.d("缓存中取得哆点网关协议信息成功：" + authInfo.schoolinfo.portalid);
    }

    /**
     * The failure code itself becomes statusType, so refreshNetworkStatus maps it like a status. A
     * code matching a case shows that case's label, and any other shows unknown network.
     */
    @Override
    public void OnFail(int error) {
        Logger.d("获取网关协议信息失败：" + error);
        MyApp.onlineInfo.statusType = error;
        refreshNetworkStatus();
        loadProfile();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void OnNetworkChangeEnd(DrNetWorkUtil.NetworkType networkType) {
        Logger.d("网络切换完成：" + networkType);
        //显示当前连接的wifi名称
        if (networkType == DrNetWorkUtil.NetworkType.WiFi) {
            String wifiName = DrWifiToolManagement.getCurrentSSID(requireContext());
            if (!TextUtils.isEmpty(wifiName)){
                mTvSsid.setVisibility(View.VISIBLE);
                mTvSsid.setText("已连接WiFi：" + wifiName);
            }else {
                mTvSsid.setVisibility(View.GONE);
            }
        }
        Logger.d("网络切换完成 :" + networkType);
        // Only the first change while this flag is 0 schedules handleNetworkType; further changes
        // within the 3000 ms window only update the type that the delayed call handles.
        lastNetworkType = networkType;
        if (networkSwitchState == 0) {
            networkSwitchState = 1;
            networkHandler.postDelayed( ()->{
                handleNetworkType(lastNetworkType);
            }, 3000);
        }
        loadProfile();
    }

    @Override
    public void OnNetworkChangeStart() {
        Logger.d("网络开始切换");
        mProtocalText.setText("正在检查网络……");
        mBtnNetworkOn.setVisibility(View.GONE);
        mBtnNetworkOff.setVisibility(View.GONE);
    }

    @Override
    public void OnStateChange(OnlineInfo info) {
        Logger.d("刷状态网络相关信息 :" + info.statusType);
        MyApp.onlineInfo = info;
        refreshNetworkStatus();
    }

    /**
     * WiFi updates only the SSID line and leaves statusType untouched. Mobile without WiFi becomes
     * 2632. No network, or airplane mode without WiFi, becomes 3712 with the no-network text.
     * Anything else, including mobile while WiFi is present, becomes 3584 and falls to the unknown
     * label.
     */
    private void handleNetworkType(DrNetWorkUtil.NetworkType networkType) {
        Logger.d("网络切换完成 最终状态:" + networkType);
        if (networkType == DrNetWorkUtil.NetworkType.WiFi) {
            String wifiName = DrWifiToolManagement.getCurrentSSID(requireContext());
            if (TextUtils.isEmpty(wifiName)){
                mTvSsid.setVisibility(View.GONE);
            }else {
                mTvSsid.setVisibility(View.VISIBLE);
                mTvSsid.setText("已连接WiFi：" + wifiName);
            }
        }else if (networkType == DrNetWorkUtil.NetworkType.Mobile && !DrWifiToolManagement.isHasWifi(requireContext())) {
            //移动网络且无wifi
            MyApp.onlineInfo.statusType = 2632;
            MyApp.onlineInfo.isOnline = true;
            refreshNetworkStatus();
        }else if (networkType == DrNetWorkUtil.NetworkType.NotNet ) {
            //没网络
            MyApp.onlineInfo.statusType = 3712;
            MyApp.onlineInfo.isOnline = false;
            mTvSsid.setVisibility(View.VISIBLE);
            mTvSsid.setText(getResources().getString(R.string.no_network));
            refreshNetworkStatus();
        }else if (networkType == DrNetWorkUtil.NetworkType.AirplaneMode && !DrWifiToolManagement.isHasWifi(requireContext())) {
            //飞行模式且无wifi
            MyApp.onlineInfo.statusType = 3712;
            MyApp.onlineInfo.isOnline = false;
            mTvSsid.setVisibility(View.VISIBLE);
            mTvSsid.setText(getResources().getString(R.string.no_network));
            refreshNetworkStatus();
        }else {
            //其他情况
            MyApp.onlineInfo.statusType = 3584;
            MyApp.onlineInfo.isOnline = false;
            refreshNetworkStatus();
        }
        // Clearing the flag last lets the next change end schedule a fresh delayed call.
        networkSwitchState = 0;
    }

    /**
     * Banner slides all route like buyFlow, whichever slide is tapped.
     */
    private void onBannerClick(View view, BannerItem item, final int position) {
        int platform = UserManager.getUser().getPlatform();
        if (platform == 1) {
            openBuyApstarFlow();
        }else {
            openPage(BuyFlowFragment.class);
        }
    }

    private void onFlowImageClick(View view){
        int platform = UserManager.getUser().getPlatform();
        if (platform == 1){
            openBuyApstarFlow();
        }else {
            openPage(BuyFlowFragment.class);
        }
    }

    /**
     * When a profile has loaded and left traffic is zero or less, login is refused and the
     * purchase page opens 500 ms after the toast. With no profile yet, the check is skipped and
     * dialing proceeds.
     */
    private void onNetworkOnClick(View view) {
        //登录之前先判断流量是否用完，用完提示买流量
        if (userFlowInfo != null && userFlowInfo.getLeftflow() <= 0) {
            XToastUtils.showErrorToast("流量已用完，请尽快充值");
            new Handler().postDelayed(()->{
                openBuyApstarFlow();
            },500);
            return;
        }
        UserInfo user = UserManager.getUser();
        // The carrier fields are fixed values. Credentials come from the stored user, and a null
        // user leaves loginID and loginPass unset.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.carrier = "";
        loginInfo.simCarrier = 1;
        loginInfo.param = "";
        if (user != null) {
            loginInfo.loginID = user.getAccount();
            loginInfo.loginPass = user.getPassword();
        }
        WaitDialog.show(getActivity(),"请稍候...");
        // A success whose info is null or not online only closes the dialog, leaving the status
        // untouched.
        DialManager.getInstance(getContext()).login(loginInfo, new onLoginListener() {
            @Override
            public void onSuccess(OnlineInfo onlineInfo) {
                WaitDialog.dismiss();
                if (onlineInfo != null && onlineInfo.isOnline) {
                    MyApp.onlineInfo = onlineInfo;
                    refreshNetworkStatus();
                    new Handler().postDelayed(()->{
                        loadProfile();
                    },500);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                WaitDialog.dismiss();
                // The listener's error text is appended to the failure label as is.
                XToastUtils.showToast("认证失败 错误码：" + errorMsg);
            }
        });
    }

    /**
     * A notice with neither content nor video is treated as a link. An inner link opens purchase
     * only for the "buyFlow" URI and ignores other URIs; an outer link opens the web view.
     * Anything with content or video opens the detail page in a new activity. These branches
     * expect linkType, and for inner links linkUri, to be non-null.
     */
    private void onNotifyClick(NotifyInfo info) {
        if (android.text.TextUtils.isEmpty(info.getContent()) && android.text.TextUtils.isEmpty(info.getVideo())) {
            if (info.getLinkType().equals("inner")) {
                if (info.getLinkUri().equals("buyFlow")) {
                    int platform = UserManager.getUser().getPlatform();
                    if (platform == 1) {
                        openBuyApstarFlow();
                    }else {
                        openPage(BuyFlowFragment.class);
                    }
                }
            }else if(info.getLinkType().equals("outer")) {
                XPageWebViewFragment.openUrl(this, info.getLinkUrl());
            }
        }else {
            PageOption.to(MessageDetailFragment.class)
                    .putParcelable("notify_info",info)
                    .setNewActivity(true)
                    .open(this);
        }
    }

    /**
     * Request code 100 pairs with the check in onFragmentResult, so finishing this page with
     * result 100 reloads the profile.
     */
    private void openBuyApstarFlow(){
        PageOption.to(BuyApstarFlowFragment.class)
                .setNewActivity(true)
                .setRequestCode(100)
                .open(this);
    }
}
