/*
 * Runs the four-tab home screen and tracks unread notices on the message tab. onCreate starts the
 * timing and MQTT services, builds the tabs and pages from parallel arrays, and makes the tab
 * strip and the pager follow each other. It then checks for an app update and for notices newer
 * than the stored time. Incoming MQTT messages, EventBus MessageEvents and a newer server update
 * time all show a dot on tab 1, and the first and last also raise the unread count in
 * MessageManager. Selecting tab 1 clears the count and hides the dot. The back key exits only on a
 * second press within two seconds.
 */
package com.sytevel.global.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.TabEntity;
import com.sytevel.global.adapter.entity.UpdateInfo;
import com.sytevel.global.core.BaseActivity;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.event.MessageEvent;
import com.sytevel.global.fragment.message.MessageFragment;
import com.sytevel.global.fragment.network.NetworkFragment;
import com.sytevel.global.fragment.profile.ProfileFragment;
import com.sytevel.global.fragment.record.RecordsFragment;
import com.sytevel.global.service.TimingService;
import com.sytevel.global.service.TqMqttService;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.MessageManager;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.Utils;
import com.sytevel.global.utils.XToastUtils;
import com.sytevel.global.widget.NoScrollViewPager;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ClickUtils.OnClick2ExitListener {

    /**
     * Tab titles. Index i pairs with navIconsNormal[i], navIconsSelected[i] and the i-th fragment
     * built in initViews, so all four lists must keep the same length and order.
     */
    public static final int[] menuTitles = new int[] {
                R.string.menu_network,
                R.string.menu_message,
                R.string.menu_record,
                R.string.menu_profile};

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;

    private final int[] navIconsNormal = new int[] {
                R.drawable.nav_01_nor,
                R.drawable.nav_02_nor,
                R.drawable.nav_03_nor,
                R.drawable.nav_04_nor
    };

    private final int[] navIconsSelected = new int[] {
                R.drawable.nav_01_pre,
                R.drawable.nav_02_pre,
                R.drawable.nav_03_pre,
                R.drawable.nav_04_pre
    };

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    protected void initBeforeCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TimingService.start(MainActivity.this);
        TqMqttService.start(MainActivity.this);

        // initViews must run before setupListeners and checkLastUpdate. showUnreadBadge, which the
        // MQTT listener and the update callback reach, looks up tab 1, and that tab exists only
        // after setTabData.
        initViews();
        setupListeners();
        checkUpdate();
        checkLastUpdate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void checkUpdate(){
        // Queries the update endpoint with platform=android and draws the prompt dialog at 75% of
        // the screen width.
        XUpdate.newBuild(this)
                .updateUrl("comm/version/check")
                .param("platform", "android")
                .promptWidthRatio(0.75F)
                .update();
    }

    /**
     * 初始化监听器
     */
    private void setupListeners() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                // Position 1 is the message tab, so opening it zeroes the stored unread count and
                // removes its dot.
                if(position == 1){
                    MessageManager.clearUnreadCount();
                    mTabLayout.hideMsg(1);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the page is changed in code; swiping between
                // pages is turned off in initViews.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {/**/}

            @Override
            public void onPageScrollStateChanged(int state) {/**/}
        });
        // MQTT payloads are routed to onMqttMessage, which raises the count and shows the badge.
        TqMqttService.setListener(this::onMqttMessage);
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        // 初始化菜单
        for (int i = 0; i < menuTitles.length; i++) {
            // TabEntity takes the selected icon before the normal one.
            tabEntities.add(new TabEntity(getString(menuTitles[i]), navIconsSelected[i], navIconsNormal[i]));
        }
        mTabLayout.setTabData(tabEntities);

        // 初始化主页内容
        BaseFragment[] fragments = new BaseFragment[]{new NetworkFragment(), new MessageFragment(), new RecordsFragment(), new ProfileFragment()};
        FragmentAdapter<BaseFragment> adapter = new FragmentAdapter<>(getSupportFragmentManager(), fragments);

        // 初始化控件
        mViewPager.setAdapter(adapter);
        mViewPager.setNoScroll(true);
        // A limit equal to the page count (4) keeps every fragment alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(fragments.length);

        // Restores the dot at start when MessageManager already holds a positive unread count.
        if(MessageManager.getUnreadMessageCount() > 0){
            showUnreadBadge();
        }
    }

    private void onMqttMessage(String message) {
        Logger.d("-> 收到消息了：" + message);
        // The event goes to every subscriber. While this activity is registered it also reaches
        // onMessageEvent here, which shows the same dot again, while the count rises only once.
        EventBus.getDefault().post(new MessageEvent());
        MessageManager.incrementUnreadCount();
        showUnreadBadge();
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop while this activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        showUnreadBadge();
    }

    /**
     * 查询通知的最后更新时间，有新通知时显示未读标记
     */
    private void checkLastUpdate(){
        XHttp.get("comm/notify/last-update")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .execute(new CallBackProxy<NtfApiResult<UpdateInfo>, UpdateInfo>(new TipCallBack<UpdateInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(UpdateInfo data) throws Throwable {
                        Logger.d(data + "");
                        // Each newer time counts as one unread notice, however many arrived.
                        // Example: with 100 stored and 150 from the server, 150 is stored and 1 is
                        // added; a later reply of 150 changes nothing.
                        if(data.getLastUpdateTime() > MessageManager.getLastUpdateTime()){
                            MessageManager.setLastUpdateTime(data.getLastUpdateTime());
                            MessageManager.incrementUnreadCount();
                            showUnreadBadge();
                        }
                    }
                }) {});
    }

    private void showUnreadBadge(){
        // Shows a plain dot rather than a number on the message tab, then resizes it to 7 dp
        // converted to pixels; the null check covers a tab that has no message view.
        mTabLayout.showDot(1);
        MsgView msgView = mTabLayout.getMsgView(1);
        if (msgView != null) {
            UnreadMsgUtils.setSize(msgView, Utils.dipToPx(getBaseContext(), 7.0F));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitBy2Click uses a 2000 ms window and reports back through onRetry or onExit on
            // this listener.
            ClickUtils.exitBy2Click(2000, this);
        }
        // Returns true for every key, not only back, so no key press reaches the default handling
        // and back never simply closes the activity.
        return true;
    }

    /**
     * 双击退出函数
     */
    @Override
    public void onExit() {
        XUtil.exitApp();
    }

    @Override
    public void onRetry() {
        XToastUtils.showInfoToast("再按一次退出程序");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limit EventBus delivery to the time the
        // activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
