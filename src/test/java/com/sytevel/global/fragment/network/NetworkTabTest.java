/*
 * Drives MainActivity's network tab under Robolectric after a simulated login. The app's HTTP
 * client talks to TestApp.servers, and tests both edit and inspect its backend data, portal online
 * map and request log. Each test calls open, which stores a user and a backend token before
 * building the activity, so the tab's first requests already carry a login. Tests that need Wi-Fi
 * call wifiUp first to fake the connection. closeMain tears the activity down only after the
 * OkHttp dispatcher has no running or queued calls, and pages opened by clicks are checked through
 * the started intent's "SwitchBean" extra.
 */
package com.sytevel.global.fragment.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sytevel.global.R;
import com.sytevel.global.TestApp;
import com.sytevel.global.Ui;
import com.sytevel.global.activity.MainActivity;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.core.webview.XPageWebViewFragment;
import com.sytevel.global.fragment.AccountManageFragment;
import com.sytevel.global.fragment.message.MessageDetailFragment;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.global.widget.CircleProgress;
import com.sytevel.standin.StandInServers;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xpage.core.CoreSwitchBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import okhttp3.Dispatcher;

/** The network tab as MainActivity shows it after a login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NetworkTabTest {
    /**
     * Matches the address wifiUp puts into DhcpInfo; the portal's online map is keyed by this
     * address.
     */
    private static final String IP = "10.0.0.7";
    /**
     * Tests change this object's backend data and portal state directly, and the tab sees the
     * changes only through its own requests.
     */
    private final StandInServers servers = TestApp.servers;
    /**
     * Set by open; null means there is nothing left to tear down.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void closeMain() {
        // A test that destroyed the activity itself clears the field, so it is not destroyed
        // twice.
        if (controller != null) {
            close();
        }
    }

    /**
     * Closes the tab once the answers to its requests have come (a slow machine may still be
     * answering), so that none reaches a list whose views are gone.
     */
    private void close() {
        // Counting queued calls as well as running ones means a request still waiting for a thread
        // also holds back the teardown.
        Dispatcher requests = XHttpSDK.getOkHttpClient().dispatcher();
        Ui.waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // Runs the callbacks the answers posted to the main looper while the views still exist,
        // before destroy.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    /**
     * Saves the user and a backend-issued token before setup, so MainActivity starts logged in.
     * Platform and identity choose the rows and purchase pages: (0,1) shows account management and
     * BuyFlowFragment, while (1,0) hides it and uses BuyApstarFlowFragment.
     */
    private Activity open(String acc, String pw, int platform, int identity) {
        UserManager.setUser(new UserInfo(acc, pw, platform, identity, "n"));
        TokenManager.saveToken(servers.backend.login(acc));
        // setup runs create, start and resume, so the tab's first requests go out from here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The phone is on the ship's Wi-Fi "ShipNet" with address 10.0.0.7. */
    private static void wifiUp() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wm = app.getSystemService(WifiManager.class);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID keeps the quotes Android reports it with; the tab shows it without them, as
        // "ShipNet".
        shadowOf(info).setSSID("\"ShipNet\"");
        shadowOf(info).setRssi(-50);
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo holds the IPv4 address in little-endian byte order, so 0x0700000A reads back as
        // 10, 0, 0, 7, the same address as IP.
        dhcp.ipAddress = 0x0700000A;
        shadowOf(wm).setDhcpInfo(dhcp);
        // A connected Wi-Fi NetworkInfo, set both as the Wi-Fi entry and as the active network so
        // either lookup finds it.
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
        shadowOf(cm).setActiveNetworkInfo(ni);
        // Sticky, so a receiver registered later, when open builds the activity, still gets this
        // state on registering.
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ni));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The page the last click opened. */
    private static CoreSwitchBean opened() {
        // Gives the click's delayed handling time to start the page before the next started intent
        // is read.
        Ui.idleFor(600);
        Intent i = Ui.nextStarted();
        // Pages start as an intent carrying a CoreSwitchBean under "SwitchBean"; its page name is
        // the fragment's class name.
        return i.getParcelableExtra("SwitchBean");
    }

    private static void assertOpened(Class<?> page) {
        assertEquals(page.getName(), opened().getPageName());
    }

    /** The status poll sleeps 10 s: two of Ui.waitFor's rounds. */
    private static void waitLong(java.util.function.BooleanSupplier cond) {
        try {
            // A first timeout only means the poll has not come round yet; a second one propagates
            // and fails the test.
            Ui.waitFor(cond);
        } catch (AssertionError e) {
            Ui.waitFor(cond);
        }
    }

    @Test
    public void balanceShowsLeftUsedAndTheRing() {
        Activity a = open("13800000001", "123456", 0, 1);
        // Leaving 500 with 500.00 used puts the ring at half its maximum (500 of a 1000 total).
        Ui.waitFor(() -> text(a, R.id.surplus_counter_view).equals("500"));
        // Lets the remaining views settle before the used counter and the ring are read.
        Ui.idleFor(3000);
        assertEquals("500.00", text(a, R.id.used_counter_view));
        CircleProgress ring = a.findViewById(R.id.circle_progress_bar);
        assertEquals(0.5f * ring.getMaxValue(), ring.getValue(), 0.001f);
    }

    @Test
    public void refreshReloadsAllThreeBehindTheWaitDialog() {
        Activity a = open("13800000001", "123456", 0, 1);
        Ui.waitFor(() -> text(a, R.id.surplus_counter_view).equals("500") && shown(a, R.id.layout_notify));
        Ui.idleFor(3000);
        // Changes the account after the first load, so only the refresh can bring the new values.
        // Left 123 with total 0 gives a ring value of 0, and empty focus and notice lists hide the
        // banner and the notice row.
        JsonObject me = servers.backend.account("13800000001");
        me.addProperty("leftflow", 123);
        me.addProperty("totalflow", 0);
        servers.backend.data.add("focus", new JsonArray());
        servers.backend.data.add("notices", new JsonArray());

        a.findViewById(R.id.btn_refresh).performClick();
        // The wait dialog is up right after the click, before any answer comes back.
        assertTrue(WaitDialog.getInstance().isShow());
        Ui.waitFor(() -> text(a, R.id.surplus_counter_view).equals("123") && !shown(a, R.id.layout_notify));
        Ui.idleFor(3000);
        // getInstance may return null once the dialog is gone, so null counts as not showing.
        assertFalse(WaitDialog.getInstance() != null && WaitDialog.getInstance().isShow());
        assertEquals(0f, ((CircleProgress) a.findViewById(R.id.circle_progress_bar)).getValue(), 0.001f);
        assertFalse(shown(a, R.id.ri_banner));
        // With no focus images, a single fallback image takes the banner's place and opens the
        // purchase page for platform 0.
        assertTrue(shown(a, R.id.riv_img));

        a.findViewById(R.id.riv_img).performClick();
        assertOpened(BuyFlowFragment.class);
    }

    @Test
    public void bannerShowsTheFocusImagesAndOpensThePurchasePage() {
        // Adds an entry with an absolute URL next to the default one, which is fetched from
        // /api/images/banner1.png. The banner must load both images.
        JsonArray focus = servers.backend.data.getAsJsonArray("focus");
        JsonObject abs = new JsonObject();
        abs.addProperty("image", servers.baseUrl() + "/images/absolute.png");
        abs.addProperty("title", "t");
        focus.add(abs);
        Activity a = open("13800000003", "123456", 1, 0);
        Ui.waitFor(() -> servers.requests.contains("/api/images/banner1.png") && servers.requests.contains("/images/absolute.png"));
        assertTrue(shown(a, R.id.ri_banner));
        assertFalse(shown(a, R.id.riv_img));

        // The banner's first child is its ViewPager; a count of two means one page per focus
        // entry.
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.ri_banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertOpened(BuyApstarFlowFragment.class);
    }

    @Test
    public void noticesTickAndOpenTheirPages() {
        Activity a = open("13800000001", "123456", 0, 1);
        ViewGroup ticker = a.findViewById(R.id.xmv_notify);
        // The backend serves three notices by default, and each ticker child is one clickable
        // notice.
        Ui.waitFor(() -> ticker.getChildCount() == 3);
        assertTrue(shown(a, R.id.layout_notify));
        assertEquals("卫星网络维护通知", ((TextView) ticker.getChildAt(0).findViewById(R.id.tv_notify_title)).getText().toString());

        // The three notices lead to three kinds of target: a message detail, the purchase page and
        // a web page.
        ticker.getChildAt(0).performClick();
        assertOpened(MessageDetailFragment.class);
        ticker.getChildAt(1).performClick();
        assertOpened(BuyFlowFragment.class);
        ticker.getChildAt(2).performClick();
        CoreSwitchBean web = opened();
        assertEquals(XPageWebViewFragment.class.getName(), web.getPageName());
        // The web notice's URL is the server base URL plus the html path with key=guide.
        assertEquals(servers.baseUrl() + "/api/app/comm/html?key=guide", web.getBundle().getString(XPageWebViewFragment.KEY_URL));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptyNoticeTickerLeavesTheTabUp() {
        // Empties the notices before open; the tab must keep showing the balance after the ticker
        // has run with nothing to show.
        servers.backend.data.add("notices", new JsonArray());
        Activity a = open("13800000001", "123456", 0, 1);
        Ui.waitFor(() -> text(a, R.id.surplus_counter_view).equals("500"));
        // Runs the main looper well past the first loads, so any later ticker step runs against
        // zero children.
        Ui.idleFor(4000);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.xmv_notify)).getChildCount());
        assertEquals("500", text(a, R.id.surplus_counter_view));
    }

    @Test
    public void goOnlineThenOfflineThroughThePortal() {
        wifiUp();
        Activity a = open("13800000001", "123456", 0, 1);
        // Before any portal login, the status shows the not-opened text and only the on button is
        // visible.
        Ui.waitFor(() -> text(a, R.id.tv_protocal).equals("卫星网络未开启") && shown(a, R.id.btn_network_on));
        assertEquals("已连接WiFi：ShipNet", text(a, R.id.tv_ssid));
        // Counts profile requests before going online, to prove the tab fetches the profile again
        // afterwards.
        int profiles = count("/api/app/comm/profile");

        a.findViewById(R.id.btn_network_on).performClick();
        Ui.waitFor(() -> text(a, R.id.tv_protocal).equals("卫星网络已打开"));
        // The portal records the login under the phone's address, with the account as the value.
        assertEquals("13800000001", servers.portal.online.get(IP));
        assertTrue(shown(a, R.id.btn_network_off));
        assertFalse(shown(a, R.id.btn_network_on));
        Ui.idleFor(600);
        Ui.waitFor(() -> count("/api/app/comm/profile") > profiles);

        a.findViewById(R.id.btn_network_off).performClick();
        Ui.waitFor(() -> text(a, R.id.tv_protocal).equals("卫星网络未开启"));
        // Going offline removes the phone from the portal's online map.
        assertTrue(servers.portal.online.isEmpty());
        assertTrue(shown(a, R.id.btn_network_on));
        assertFalse(shown(a, R.id.btn_network_off));
    }

    @Test
    public void goOnlineWithoutFlowOrWithARefusedPassword() {
        wifiUp();
        Activity a = open("13800000002", "wrong", 0, 0);
        // 13800000002 starts with no flow left (surplus "0") and with a password the portal
        // refuses.
        Ui.waitFor(() -> text(a, R.id.tv_protocal).equals("卫星网络未开启") && text(a, R.id.surplus_counter_view).equals("0"));
        int logins = count("/portal/login");
        a.findViewById(R.id.btn_network_on).performClick();
        Ui.waitForToast("流量已用完，请尽快充值");
        assertOpened(BuyApstarFlowFragment.class);
        // With no flow, the click only toasts and opens the purchase page; the unchanged login
        // count shows no portal request was sent.
        assertEquals(logins, count("/portal/login"));

        // Gives the account 50 units, so the next click reaches the portal, which then rejects
        // "wrong".
        servers.backend.account("13800000002").addProperty("leftflow", 50);
        a.findViewById(R.id.btn_refresh).performClick();
        Ui.waitFor(() -> text(a, R.id.surplus_counter_view).equals("50"));
        a.findViewById(R.id.btn_network_on).performClick();
        Ui.waitForToast("认证失败 错误码：账号或密码错误");
        assertTrue(servers.portal.online.isEmpty());
    }

    @Test
    public void liveStatusFollowsThePortal() throws InterruptedException {
        wifiUp();
        Activity a = open("13800000001", "123456", 0, 1);
        Ui.waitFor(() -> text(a, R.id.tv_protocal).equals("卫星网络未开启"));
        assertEquals("已连接WiFi：ShipNet", text(a, R.id.tv_ssid));
        // The next poll's check (within 10 s) cannot read the Wi-Fi info; the later ones still run.
        WifiManager wm = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // With the permission off through one full 10-second poll, one check fails; restoring it
        // lets the next check read the Wi-Fi info again.
        shadowOf(wm).setAccessWifiStatePermission(false);
        Thread.sleep(11000);
        shadowOf(wm).setAccessWifiStatePermission(true);
        // Changes the online map under the portal's monitor, because the portal answers requests
        // on another thread.
        synchronized (servers.portal) {
            servers.portal.online.put(IP, "13800000001");
        }
        // Once the phone is in the online map, the next status poll reports the network as open.
        waitLong(() -> text(a, R.id.tv_protocal).equals("卫星网络已打开"));
        assertTrue(shown(a, R.id.btn_network_off));

        // The address is lost with no broadcast: the next poll's check reads it for 10 s, finds none.
        shadowOf(wm).setDhcpInfo(new DhcpInfo());
        // Sleeps through a full poll period, so the check that reads the empty address has run
        // before the wait starts.
        Thread.sleep(10000);
        waitLong(() -> text(a, R.id.tv_protocal).equals("未知网络"));

        // Wi-Fi joins and is lost a second later: the tab ends on the last state, no network.
        Ui.idleFor(3000);
        wifiUp();
        Ui.idleFor(1000);
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Clearing both entries and sending the connectivity broadcast is what tells the tab that
        // Wi-Fi is gone.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.idleFor(3000);
        // The SSID row ends on the no_network text, even though Wi-Fi came up only a second
        // before.
        assertEquals(app.getString(R.string.no_network), text(a, R.id.tv_ssid));
    }

    @Test
    public void dialLogsReachTheLogSink() {
        Activity a = open("13800000001", "123456", 0, 1);
        Ui.idleFor(1000);
        // Before Wi-Fi there are no dial logs, so the upload only toasts.
        a.findViewById(R.id.btn_upload_log).performClick();
        Ui.waitForToast("没有可以上传的文件");

        // The portal answers the protocol query with 2, which the tab shows as its suspected-IP
        // status and logs as "getAuthProtocol ret=2". Clearing logs makes the upload's single file
        // the only entry.
        servers.portal.protocolRet = 2;
        servers.portal.logs.clear();
        wifiUp();
        Ui.waitFor(() -> text(a, R.id.tv_protocal).equals("疑似IP异常"));
        a.findViewById(R.id.btn_upload_log).performClick();
        Ui.waitForToast("上传成功，已上传日志文件数量：1，剩余0");
        assertEquals(1, servers.portal.logs.size());
        assertTrue(servers.portal.logs.values().iterator().next().contains("getAuthProtocol ret=2"));
    }

    @Test
    public void rowsFollowIdentityAndPlatform() {
        Activity a = open("13800000001", "123456", 0, 1);
        assertEquals("V1.0.0", text(a, R.id.tv_version));
        assertTrue(shown(a, R.id.rl_account_manage));
        a.findViewById(R.id.rl_account_manage).performClick();
        assertOpened(AccountManageFragment.class);
        a.findViewById(R.id.rl_buy_flow).performClick();
        assertOpened(BuyFlowFragment.class);
        // Tears down the first activity after its requests end, so open can build a fresh one into
        // controller for the second login.
        close();

        Activity crew = open("13800000003", "123456", 1, 0);
        assertFalse(shown(crew, R.id.rl_account_manage));
        crew.findViewById(R.id.rl_buy_flow).performClick();
        assertOpened(BuyApstarFlowFragment.class);
    }

    private int count(String path) {
        // Counts under the list's lock, since the servers append to it from their own threads.
        synchronized (servers.requests) {
            return java.util.Collections.frequency(servers.requests, path);
        }
    }

    /** The network handling that a change end delays by three seconds does not outlive the tab. */
    @Test
    public void leavingRightAfterANetworkChangeIsSafe() {
        // Destroys the activity as soon as the SSID shows. The three seconds of idling then run
        // any delayed network handling against the destroyed tab, and none of it may throw.
        wifiUp();
        Activity a = open("13800000001", "123456", 0, 1);
        Ui.waitFor(() -> text(a, R.id.tv_ssid).equals("已连接WiFi：ShipNet"));
        controller.pause().stop().destroy();
        // Cleared so closeMain does not destroy the activity a second time.
        controller = null;
        Ui.idleFor(3000);
    }
}
