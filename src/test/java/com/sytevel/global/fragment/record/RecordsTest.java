/*
 * Robolectric tests of the records tab, whose pager holds three lists (recharge orders, usage
 * sessions, transfers) fed by the local test backend. Each test puts rows into backend.data or
 * marks request paths as failing in backend.failing, then logs in and opens the tab with
 * openRecords, switches lists with the radio buttons and waits for expected text with waitShown.
 * Rows added after the tab has loaded appear only after a pull to refresh, as the orders test
 * shows. failedPullsEnd holds the shared error checks, and requests counts recorded calls so the
 * paging test can prove that an empty page stops further loads.
 */
package com.sytevel.global.fragment.record;

import static com.sytevel.global.fragment.network.BuyFlowTest.shown;
import static com.sytevel.global.fragment.network.BuyFlowTest.waitShown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.sytevel.global.R;
import com.sytevel.global.TestApp;
import com.sytevel.global.Ui;
import com.sytevel.global.activity.MainActivity;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.standin.Backend;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The records tab: recharge orders, usage sessions, transfers (issue 10). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "h1000dp")
public class RecordsTest {
    /**
     * The same backend that openRecords reaches through TestApp.servers, so rows and failing paths
     * set here are what the screens load.
     */
    private final Backend backend = TestApp.servers.backend;

    /**
     * Gson's JsonParser reads leniently, which lets the rows below use bare keys and single
     * quotes; the named array must already exist in backend.data, since getAsJsonArray gives null
     * for a missing member and the add then throws.
     */
    private void add(String array, String json) {
        backend.data.getAsJsonArray(array).add(JsonParser.parseString(json));
    }

    /** Logs in as the login leaves it, opens MainActivity and taps its records tab. */
    private static Activity openRecords(String account, int identity) {
        // User and token are stored before the activity is built; the identity argument differs
        // between the accounts used here (1 for 13800000001, 0 for 13800000002).
        UserManager.setUser(new UserInfo(account, "123456", 0, identity, "n"));
        TokenManager.saveToken(TestApp.servers.backend.login(account));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Half a second of idling lets the first loads run before the next line taps child 2
        // inside the tab layout's first child, the records tab.
        Ui.idleFor(500);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(2).performClick();
        Ui.idleFor(100);
        return main;
    }

    /** A finger pulling the list down (dy > 0) or up (dy < 0). */

    private static void pickDate(Activity main, int field, int year, int month, int day) {
        // The date field opens a DatePickerDialog that is then found by its tag in this page
        // fragment's fragment manager, so only page 0, the orders list, is used.
        findInPage(main, 0, field).performClick();
        Ui.idleFor(100);
        DatePickerDialog picker = (DatePickerDialog) pageFragment(main, 0).requireFragmentManager().findFragmentByTag("DatePickerDialog");
        // Months are zero-based: pickDate(main, field, 2026, 11, 10) shows as 2026-12-10 in the
        // range label.
        picker.onDayOfMonthSelected(year, month, day);
        // The OK button's id belongs to the picker library's resources, so it is looked up by name
        // through getIdentifier.
        picker.getDialog().findViewById(main.getResources().getIdentifier("mdtp_ok", "id", main.getPackageName())).performClick();
        Ui.idleFor(100);
    }

    private int requests(String path) {
        // The servers append to this list, so it is read under its own lock. Matching is by the
        // suffix "/" + path, so a shorter path also counts longer ones ending in it.
        synchronized (TestApp.servers.requests) {
            return (int) TestApp.servers.requests.stream().filter(p -> p.endsWith("/" + path)).count();
        }
    }

    @Test
    public void theRadioTabsSwitchBetweenTheThreeLists() {
        // 13800000002 has no recharge orders, so the orders page opens on its empty-state text.
        Activity main = openRecords("13800000002", 0);
        waitShown(main, "暂无数据");
        ViewPager pager = pager(main);
        // Each radio button moves the records pager, not MainActivity's: flow to page 1, transfer
        // to 2, order back to 0.
        main.findViewById(R.id.rb_flow).performClick();
        assertEquals(1, pager.getCurrentItem());
        waitShown(main, "计费标识：S-1001");
        main.findViewById(R.id.rb_transfer).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitShown(main, "接收者：李船员");
        main.findViewById(R.id.rb_order).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void ordersShowTheirFieldsAndReloadOnRetryPullAndDates() {
        // Marked failing before the tab opens, so the very first orders load fails and the error
        // view with its retry text appears.
        backend.failing.add("comm/record/recharge");
        Activity main = openRecords("13800000001", 1);
        View retry = waitShown(main, "网络异常，点击重试");
        // Cleared before the tap so the retry's request succeeds.
        backend.failing.clear();
        retry.performClick();
        waitShown(main, "订单编号：ORD-0001");
        waitShown(main, "充值金额：¥40.0");
        waitShown(main, "费用类型：500M 月包");
        waitShown(main, "支付方式：支付宝");
        waitShown(main, "2026-12-03 12:00:00");

        // Added after the first load, so it shows only once the following pull reloads the list.
        add("orders", "{account:'13800000001',remark:'ORD-T10',pay_money:'10.0',fee_type:'100M 永久包',pay_type:'微信',"
                + "pay_time:'2026-12-20 08:00:00',paid:true}");
        Ui.pull(findInPage(main, 0, R.id.refreshLayout), 400);
        waitShown(main, "订单编号：ORD-T10");

        pickDate(main, R.id.tv_start_time, 2026, 11, 10);
        pickDate(main, R.id.tv_end_time, 2026, 11, 31);
        waitShown(main, "2026-12-10 至 2026-12-31");
        // With the range 2026-12-10 to 2026-12-31, ORD-0001 paid on 2026-12-03 drops out while
        // ORD-T10 paid on 2026-12-20 stays.
        Ui.waitFor(() -> shown(main.getWindow().getDecorView(), "订单编号：ORD-0001") == null);
        waitShown(main, "订单编号：ORD-T10");
        // Orders are checked unpaged, so only the pull and retry parts of failedPullsEnd run.
        failedPullsEnd(main, 0, "comm/record/recharge", false);
    }

    /**
     * With the server failing: a load more (when paged) ends and gives its page back, so the next
     * one asks for that page; a pull to refresh ends, so the next pull loads; the error view's
     * retry loads page one in place of the rows.
     */
    private void failedPullsEnd(Activity main, int page, String path, boolean paged) {
        View refresh = findInPage(main, page, R.id.refreshLayout);
        // The list is the first child of the page's status view, the same lookup the paging test
        // uses.
        RecyclerView list = (RecyclerView) ((ViewGroup) findInPage(main, page, R.id.multiple_status_view)).getChildAt(0);
        // Row count before any failure; the final assertion compares against it.
        int rows = list.getAdapter().getItemCount();
        backend.failing.add(path);
        if (paged) {
            // Scrolling to the last row first is what lets the upward pull ask for the next page.
            list.scrollToPosition(rows - 1);
            Ui.idleFor(100);
            Ui.pull(refresh, -400);
            waitShown(main, "网络异常，点击重试");
            backend.failing.clear();
            // The repeat pull must ask for that page again; the tests leave exactly one row beyond
            // the first page, so the count becomes rows + 1.
            Ui.pull(refresh, -400);
            Ui.waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
            backend.failing.add(path);
            // Back to the top so the downward pulls that follow refresh rather than load more.
            list.scrollToPosition(0);
            Ui.idleFor(100);
        }
        // A failed refresh must end: the error view shows, and the next pull loads again and
        // brings the list back.
        Ui.pull(refresh, 400);
        waitShown(main, "网络异常，点击重试");
        backend.failing.clear();
        Ui.pull(refresh, 400);
        Ui.waitFor(list::isShown);
        backend.failing.add(path);
        // Failing once more so that the error view's retry is what reloads.
        Ui.pull(refresh, 400);
        View retry = waitShown(main, "网络异常，点击重试");
        backend.failing.clear();
        retry.performClick();
        Ui.waitFor(() -> shown(main.getWindow().getDecorView(), "网络异常，点击重试") == null && list.isShown());
        // Paged lists held rows + 1 before the retry, so getting rows back shows the retry
        // replaced them with page one instead of appending.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void failedUsageLoadsEndAndRetryLoadsPageOneAnew() {
        // Added before opening so the first usage page is already full.
        addSessions();
        Activity main = openRecords("13800000002", 0);
        main.findViewById(R.id.rb_flow).performClick();
        waitShown(main, "计费标识：S-1001");
        // Usage is page 1 of the records pager, and paged.
        failedPullsEnd(main, 1, "v2/comm/record/usage", true);
    }

    @Test
    public void failedTransferLoadsEndAndRetryLoadsPageOneAnew() {
        for (int i = 0; i < 10; i++) {
            // Ten transfers, T-80 to T-89, dated 2026-11-10 to 2026-11-19, added before the tab
            // opens so load more has a further row to fetch.
            add("transfers", "{id:'T-8" + i + "',stationId:'1',stationName:'远洋一号站',subject:'流量转赠',creator:'13800000001',creatorName:'张船长',"
                    + "gifted:'13800000002',giftedName:'李船员',volume:1,unit:1,isSuccess:1,remark:'',createTime:'2026-11-1" + i + " 10:00:00',"
                    + "updateTime:'2026-11-1" + i + " 10:00:00'}");
        }
        Activity main = openRecords("13800000001", 1);
        main.findViewById(R.id.rb_transfer).performClick();
        waitShown(main, "转赠额：200MB");
        // Transfers are page 2 of the records pager, and paged.
        failedPullsEnd(main, 2, "comm/ship/transfer/record", true);
    }

    /** Nine more sessions of 13800000002: eleven in all, a full first page and one more. */
    private void addSessions() {
        // Session ids S-300 to S-308, started on 2026-11-01 to 2026-11-09, each ending six minutes
        // later.
        for (int i = 0; i < 9; i++) {
            add("sessions", "{userName:'13800000002',acctSessionId:'S-30" + i + "',commid:'c',subIpv4:'',upDownVolume:1.5,upVolume:0.5,"
                    + "downVolume:1,duration:6,startTime:'2026-11-0" + (i + 1) + " 08:00:00',endTime:'2026-11-0" + (i + 1) + " 08:06:00'}");
        }
    }

    @Test
    public void sessionsPageOnUntilAnEmptyPage() {
        addSessions();
        Activity main = openRecords("13800000002", 0);
        main.findViewById(R.id.rb_flow).performClick();
        waitShown(main, "计费标识：S-1001");
        waitShown(main, "上网站点：13800000002");
        waitShown(main, "使用流量：120.5MB");
        waitShown(main, "使用时长：60.0分钟");
        waitShown(main, "开始时间：2026-12-01 10:00:00");
        waitShown(main, "结束时间：2026-12-01 11:00:00");
        RecyclerView list = (RecyclerView) ((ViewGroup) findInPage(main, 1, R.id.multiple_status_view)).getChildAt(0);
        // The first page holds ten of the eleven sessions.
        assertEquals(10, list.getAdapter().getItemCount());

        // Baseline of usage requests so far, so the checks below count only the load-more calls.
        int asked = requests("v2/comm/record/usage");
        list.scrollToPosition(9);
        Ui.idleFor(100);
        // Pulling up from the last row loads page two, which holds the eleventh session.
        Ui.pull(findInPage(main, 1, R.id.refreshLayout), -400);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        Ui.idleFor(100);
        // This load more gets an empty page: requests rise by two in all while no rows are added.
        Ui.pull(findInPage(main, 1, R.id.refreshLayout), -400);
        Ui.waitFor(() -> requests("v2/comm/record/usage") == asked + 2);
        Ui.idleFor(500);
        // After the empty page a further pull up sends no request, so the count stays at asked + 2
        // and the list at 11.
        Ui.pull(findInPage(main, 1, R.id.refreshLayout), -400);
        Ui.idleFor(500);
        assertEquals(asked + 2, requests("v2/comm/record/usage"));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** A view of one page of the records pager. */
    private static View findInPage(Activity main, int index, int id) {
        // getView() is null until the page's view exists, so tests switch to a page before
        // searching it.
        return pageFragment(main, index).getView().findViewById(id);
    }

    private static Fragment pageFragment(Activity main, int index) {
        // The cast assumes the records pager's adapter is the XUI FragmentAdapter; any other
        // adapter type fails here.
        return ((com.xuexiang.xui.adapter.FragmentAdapter<?>) pager(main).getAdapter()).getItem(index);
    }

    /** The records pager (MainActivity's own pager has the same id). */
    private static ViewPager pager(Activity main) {
        // Searching from the parent of the rgp_tab radio group reaches the records pager; a search
        // from the activity root could find MainActivity's pager first.
        return ((View) main.findViewById(R.id.rgp_tab).getParent()).findViewById(R.id.view_pager);
    }

    @Test
    public void transfersShowSuccessAndFailureInTheirColours() {
        // A failed transfer (isSuccess 0) is added so a failure label appears beside the success
        // one the backend already holds.
        add("transfers", "{id:'T-90',stationId:'1',stationName:'远洋一号站',subject:'流量转赠',creator:'13800000001',creatorName:'张船长',"
                + "gifted:'13800000002',giftedName:'李船员',volume:50.5,unit:1,isSuccess:0,remark:'',createTime:'2026-12-06 10:00:00',"
                + "updateTime:'2026-12-06 10:00:00'}");
        Activity main = openRecords("13800000001", 1);
        main.findViewById(R.id.rb_transfer).performClick();
        waitShown(main, "转赠额：200MB");
        waitShown(main, "转出者：张船长");
        waitShown(main, "2026-12-04 09:00:00");
        waitShown(main, "远洋一号站");
        TextView ok = (TextView) waitShown(main, "转赠成功");
        // Compared with the colour resolved from the resource, so the check follows
        // R.color.success rather than a fixed value.
        assertEquals(ContextCompat.getColor(main, R.color.success), ok.getCurrentTextColor());
        // 50.5 is shown with two decimals, while 200 shows as 200MB.
        waitShown(main, "转赠额：50.50MB");
        TextView failed = (TextView) waitShown(main, "转赠失败");
        assertEquals(ContextCompat.getColor(main, R.color.failure), failed.getCurrentTextColor());
    }
}
