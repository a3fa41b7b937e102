/*
 * Robolectric tests of MainActivity and XPageTransferActivity against the servers TestApp starts.
 * Before each test, a login state (user and token) is written directly, without going through the
 * login screen. Tests count the requests the servers recorded for a path, taking the count before
 * acting so that earlier traffic is ignored. Where answers come from other threads, they poll with
 * Ui.waitFor. The MQTT tests bind Paho's MqttService by hand and create the app's own services
 * from the intents MainActivity started.
 */
package com.sytevel.global.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sytevel.global.R;
import com.sytevel.global.TestApp;
import com.sytevel.global.Ui;
import com.sytevel.global.adapter.entity.NotifyInfo;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.core.XPageTransferActivity;
import com.sytevel.global.service.TimingService;
import com.sytevel.global.service.TqMqttService;
import com.sytevel.global.utils.MMKVUtils;
import com.sytevel.global.utils.MessageManager;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.global.widget.NoScrollViewPager;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The main screen as the login opens it: tabs, unread dot, update check, pushed notices, timer, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        logIn("13800000001");
    }

    /** The state a login as this stand-in account leaves. */
    public static void logIn(String account) {
        // Reads the account's password, platform, identity and name from the backend's data and
        // stores them as the current user, then saves the token the backend issues for that
        // account.
        JsonObject a = TestApp.servers.backend.account(account);
        UserManager.setUser(new UserInfo(account, a.get("password").getAsString(), a.get("platform").getAsInt(),
                a.get("identity").getAsInt(), a.get("name").getAsString()));
        TokenManager.saveToken(TestApp.servers.backend.login(account));
    }

    public static MainActivity open() {
        // setup() runs the activity through create, start and resume, so its start-up work has
        // begun by the time this returns.
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    public static void clickTab(MainActivity activity, int i) {
        // Climbs from the title view to the nearest view, itself included, that has a click
        // listener, and clicks that view.
        View v = ((CommonTabLayout) activity.findViewById(R.id.tab_layout)).getTitleView(i);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.idleFor(100);
    }

    private static boolean dotShown(MainActivity activity) {
        // Tab index 1 is the message tab, and its message view is the unread dot.
        return ((CommonTabLayout) activity.findViewById(R.id.tab_layout)).getMsgView(1).getVisibility() == View.VISIBLE;
    }

    private int requests(String path) {
        // Server threads fill this list, so it is read under its own lock.
        synchronized (TestApp.servers.requests) {
            return (int) TestApp.servers.requests.stream().filter(path::equals).count();
        }
    }

    @Test
    public void tabsShowTheirPagesAndANewerNoticeShowsTheDotUntilTheMessageTabOpens() {
        // Counted before open(), so only this activity's request is checked below.
        int asked = requests("/api/app/comm/notify/last-update");
        MainActivity activity = open();
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = {"网络", "消息", "记录", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        Ui.waitFor(() -> dotShown(activity));
        // Opening the activity asked exactly once, and the answer left one unread notice and a
        // stored update time.
        assertEquals(asked + 1, requests("/api/app/comm/notify/last-update"));
        assertEquals(1, MessageManager.getUnreadMessageCount());
        assertTrue(MessageManager.getLastUpdateTime() > 0);

        NoScrollViewPager pager = activity.findViewById(R.id.view_pager);
        clickTab(activity, 2);
        assertEquals(2, pager.getCurrentItem());
        // Another tab leaves the dot in place; only opening the message tab clears it and stores 0
        // as the unread count.
        assertTrue(dotShown(activity));
        clickTab(activity, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
        assertFalse(dotShown(activity));
        assertEquals(0, MMKVUtils.getInt2("com.sytevel.global.KEY_UNREAD_MESSAGE_COUNT", 0));
    }

    @Test
    public void aStoredUnreadCountShowsTheDotAndAKnownTimeAddsNone() {
        // With the largest possible last-update time, no notice from the server counts as newer,
        // so the one stored unread notice must stay the only one.
        MessageManager.setLastUpdateTime(Long.MAX_VALUE);
        MessageManager.incrementUnreadCount();
        int asked = requests("/api/app/comm/notify/last-update");
        MainActivity activity = open();
        assertTrue(dotShown(activity));
        Ui.waitFor(() -> requests("/api/app/comm/notify/last-update") > asked);
        // The request has been seen, but its answer may still be in flight; half a second lets it
        // be handled before the count is checked.
        Ui.idleFor(500);
        assertEquals(1, MessageManager.getUnreadMessageCount());
    }

    @Test
    public void noUpdateShowsNoPrompt() {
        int asked = requests("/api/app/comm/version/check");
        open();
        Ui.waitFor(() -> requests("/api/app/comm/version/check") > asked);
        Ui.idleFor(500);
        // The wait plus the idle let the version answer be handled, so a null latest dialog means
        // no prompt followed it.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUpdateIsPromptedDownloadedAndHandedToTheInstaller() {
        JsonObject version = TestApp.servers.backend.data.getAsJsonObject("version");
        // Editing the backend's version data makes the next check report 1.2.0 as an update.
        version.addProperty("hasUpdate", true);
        version.addProperty("name", "1.2.0");
        version.addProperty("code", 3);
        version.addProperty("content", "新增消息推送");
        open();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(prompt).getTitle().toString().contains("1.2.0"));
        assertEquals("新增消息推送", shadowOf(prompt).getMessage().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the download completes, the app starts an installer intent, which is awaited here.
        // The progress dialog then shows 100, and the file holds 64 * 1024 = 65536 bytes.
        Intent install = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(requests("/download/app.apk") > 0);
        android.app.ProgressDialog progress = (android.app.ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        File apk = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "xupdate/app.apk");
        assertEquals(64 * 1024, apk.length());
    }

    private Intent waitForStarted() {
        // A one-element array lets the lambda keep the intent it took, because
        // getNextStartedActivity hands each intent out only once.
        Intent[] seen = new Intent[1];
        Ui.waitFor(() -> (seen[0] = shadowOf(app).getNextStartedActivity()) != null);
        return seen[0];
    }

    @Test
    public void aPushedNoticeShowsTheDot() {
        // Android binds Paho's MqttService for its client.
        MqttService paho = Robolectric.buildService(MqttService.class).create().get();
        // Bind requests for MqttService are answered with this created service's binder, as the
        // system would answer them.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), paho.onBind(new Intent()));
        MainActivity activity = open();
        // The dot first appears from the start-up check and is cleared by opening the message tab,
        // so a later dot can only come from the push.
        Ui.waitFor(() -> dotShown(activity));
        clickTab(activity, 1);
        assertFalse(dotShown(activity));

        Intent started;
        // Services that MainActivity started are taken in order until TqMqttService's intent,
        // which is then used to create that service.
        while (!TqMqttService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
            assertTrue(started != null);
        }
        // Only subscriptions added after this point are searched, so a subscription recorded
        // before the service started cannot satisfy the wait.
        int seen = TestApp.servers.subscriptions.size();
        org.robolectric.android.controller.ServiceController<TqMqttService> service = Robolectric.buildService(TqMqttService.class, started).create();
        // A subscription is recorded as a client id that begins with the account and a dash,
        // followed by a space and the topic.
        Ui.waitFor(() -> TestApp.servers.subscriptions.stream().skip(seen)
                .anyMatch(c -> c.startsWith("13800000001-") && c.endsWith(" notify/update")));
        // Publishing on the subscribed topic must raise the unread count to 1 and show the dot
        // again.
        TestApp.servers.publish("notify/update", "1");
        Ui.waitFor(() -> dotShown(activity));
        assertEquals(1, MessageManager.getUnreadMessageCount());
        service.destroy();
    }

    @Test
    public void theServiceStartedWithoutNetworkConnectsWhenTheNetworkComesBackAndNotOnceDestroyed() {
        // Another account, so its client is not taken for the pushed-notice test's client.
        logIn("13800000002");
        MqttService paho = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), paho.onBind(new Intent()));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        int seen = TestApp.servers.subscriptions.size();
        // With no active network, the service is created but must not subscribe within a second.
        shadowOf(cm).setActiveNetworkInfo(null);
        org.robolectric.android.controller.ServiceController<TqMqttService> service = Robolectric.buildService(TqMqttService.class).create();
        Ui.idleFor(1000);
        assertEquals(seen, TestApp.servers.subscriptions.size());
        shadowOf(cm).setActiveNetworkInfo(network);
        // The connectivity broadcast tells the service that the network is back.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.waitFor(() -> TestApp.servers.subscriptions.stream().skip(seen)
                .anyMatch(c -> c.startsWith("13800000002-") && c.endsWith(" notify/update")));
        service.destroy();
        int subscribed = TestApp.servers.subscriptions.size();
        long end = System.currentTimeMillis() + 2000;
        // waitFor serves here as a two-second wait that keeps running the main looper. This gives
        // a destroyed service every chance to subscribe again, and the count must not grow.
        Ui.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(subscribed, TestApp.servers.subscriptions.size());
    }

    @Test
    public void theTimerSchedulesItsAlarmAndSendsItsMessagesWhenItRings() {
        open();
        Intent started;
        while (!TimingService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
            assertTrue(started != null);
        }
        Robolectric.buildService(TimingService.class, started).create();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // The first alarm carries the timingService action and is already due, no later than now.
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        assertEquals("timingService", shadowOf(first.operation).getSavedIntent().getAction());
        assertTrue(first.getTriggerAtMs() <= SystemClock.elapsedRealtime());

        ShadowLog.clear();
        app.sendBroadcast(shadowOf(first.operation).getSavedIntent());
        Ui.idleFor(8000);
        // Within 8 seconds of the ring, the service must log its handler result eight times.
        assertEquals(8, ShadowLog.getLogsForTag("TimingService").stream().filter(l -> l.msg.equals("Handler result: 指令")).count());
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // The next alarm must be at least 3 minutes after the ring, which was 8000 ms before now.
        // With now at 20000 ms, for example, it must trigger at 192000 ms or later.
        assertTrue(next.getTriggerAtMs() >= SystemClock.elapsedRealtime() - 8000 + 3 * 60 * 1000);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = open();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press 1 s later, inside the two-second window, finishes the activity.
        Ui.idleFor(1000);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageOpensByNameAndAMissingOrUnknownNameToasts() {
        // Both a missing pageName extra and an unknown name must toast and finish the activity.
        for (String name : new String[]{null, "没有这页"}) {
            Intent intent = new Intent(app, XPageTransferActivity.class);
            if (name != null) {
                intent.putExtra("pageName", name);
            }
            ActivityController<XPageTransferActivity> c = Robolectric.buildActivity(XPageTransferActivity.class, intent).setup();
            assertEquals("页面未找到！", ShadowToast.getTextOfLatestToast());
            assertTrue(c.get().isFinishing());
            // Clears the recorded toast so the second pass checks its own toast.
            ShadowToast.reset();
        }
        // A known page name with a notice in the notify_info extra opens the page and shows that
        // notice's title.
        Intent intent = new Intent(app, XPageTransferActivity.class).putExtra("pageName", "消息详情")
                .putExtra("notify_info", new Gson().fromJson("{id:3,title:'卫星网络维护通知'}", NotifyInfo.class));
        XPageTransferActivity activity = Robolectric.buildActivity(XPageTransferActivity.class, intent).setup().get();
        assertEquals("卫星网络维护通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
