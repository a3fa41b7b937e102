/*
 * Exercises the crew screens reached from the main screen's crew row, against the backend in
 * TestApp.servers whose JSON data (stations, accounts, sessions) and failing set the tests read
 * and change directly. openCrewPage puts a stored user and a backend-issued token in place
 * separately, so the app's user and the account the server sees can differ. row and rowOf walk the
 * RecyclerView position by position because only bound rows have views, and status reads the
 * visible text of the multiple status view to tell rows, empty and error states apart. Each test
 * compares what a screen shows with the backend's figures, or checks the backend's data after an
 * action.
 */
package com.sytevel.global.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Issue 9: a captain manages the crew from the network tab's crew row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CrewManageTest {
    /**
     * Captain and crew accounts used throughout; both must be present in the backend's accounts,
     * and the figures below expect them on the same ship.
     */
    private static final String CAPTAIN = "13800000001";
    private static final String CREW = "13800000002";

    private static Backend backend() {
        return TestApp.servers.backend;
    }

    /** Logs in as the login leaves it, opens the main screen and taps the crew row. */
    private static Activity openCrewPage(String account, String tokenOf) {
        // The app's stored user is always account, but the token comes from logging in as tokenOf,
        // so passing CREW there makes the server see a crew member while the app believes a
        // captain is logged in.
        UserManager.setUser(new UserInfo(account, "123456", 0, 1, "张船长"));
        TokenManager.saveToken(backend().login(tokenOf));
        // The main screen gets 300 ms to lay out; the crew row must be shown before it is clicked,
        // and Ui.follow returns the Activity that click opened.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idleFor(300);
        View row = main.findViewById(R.id.rl_account_manage);
        assertTrue(row.isShown());
        row.performClick();
        return Ui.follow();
    }

    private static String text(Activity page, int id) {
        // Searches from the decor view so ids anywhere in the window are found.
        return text(page.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's row for an account, once the list shows it. */
    private static View row(Activity page, String account) {
        // found is a one-element array because the lambda cannot assign a local; Ui.waitFor
        // repeats the whole scan until the account's row is bound.
        RecyclerView list = page.findViewById(R.id.recyclerView);
        View[] found = new View[1];
        Ui.waitFor(() -> {
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                // Scrolling to each position and idling 10 ms makes the layout bind that row,
                // otherwise findViewByPosition returns null for rows off screen.
                list.scrollToPosition(p);
                Ui.idleFor(10);
                View v = list.getLayoutManager().findViewByPosition(p);
                TextView tv = v == null ? null : v.findViewById(R.id.tv_account);
                if (tv != null && account.equals(tv.getText().toString())) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String status(Activity page) {
        // Gives the text of the first visible TextView child of the status view, such as an error
        // or empty message; "" means none is shown, which the tests read as the rows being shown.
        ViewGroup msv = page.findViewById(R.id.multiple_status_view);
        for (int i = 0; i < msv.getChildCount(); i++) {
            View v = msv.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
                return ((TextView) v).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void listsTheCrewWithTheStationFigures() {
        Activity page = openCrewPage(CAPTAIN, CAPTAIN);
        View crew = row(page, CREW);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // row leaves the list scrolled to the crew member, so it scrolls back to position 0 to
        // bind the head row with the station figures.
        list.scrollToPosition(0);
        Ui.idleFor(10);
        View head = list.getLayoutManager().findViewByPosition(0);
        JsonObject st = backend().data.getAsJsonArray("stations").get(0).getAsJsonObject();
        assertEquals("远洋一号站", text(head, R.id.tv_station_name));
        // The total is formatted like the screen with "#.00": a totalFlow of 1024.5 gives
        // "1024.50MB".
        assertEquals(new DecimalFormat("#.00").format(st.get("totalFlow").getAsDouble()) + "MB", text(head, R.id.tv_all_flow));
        assertTrue(text(head, R.id.tv_left_flow).startsWith("剩余 "));
        assertTrue(text(head, R.id.tv_use_flow).startsWith("已用 "));
        // Members of the station's ship are counted from the backend: status 1 counts as enabled,
        // any other value as disabled, and the head row must show both counts.
        int enabled = 0, disabled = 0;
        for (JsonElement e : backend().data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("shipName").getAsString().equals("远洋一号")) {
                if (a.get("status").getAsInt() == 1) enabled++; else disabled++;
            }
        }
        assertEquals(String.valueOf(enabled), text(head, R.id.tv_use_account_num));
        assertEquals(String.valueOf(disabled), text(head, R.id.tv_stop_account_num));
        assertEquals("(李船员)", text(crew, R.id.tv_name));
        assertEquals(View.GONE, crew.findViewById(R.id.rl_captain_tag).getVisibility());
        assertTrue(text(crew, R.id.tv_dispatch_flow).startsWith("已下发流量 "));
        // The captain's own row carries the captain tag and has no enable or disable button,
        // unlike the crew row above.
        View captain = row(page, CAPTAIN);
        assertEquals(View.VISIBLE, captain.findViewById(R.id.rl_captain_tag).getVisibility());
        assertEquals(View.GONE, captain.findViewById(R.id.btn_flow_state).getVisibility());
    }

    /**
     * Sets the text directly, without keyboard events.
     */
    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /**
     * Clicks, then waits for a toast with exactly this text, which is how each form check below is
     * told apart.
     */
    private static void click(Activity page, int id, String toast) {
        page.findViewById(id).performClick();
        Ui.waitForToast(toast);
    }

    /** A pull down on the list, as a finger does. */
    private static void pull(Activity page) {
        ((RecyclerView) page.findViewById(R.id.recyclerView)).scrollToPosition(0);
        // The list is at its top before the drag, so the gesture reaches the refresh layout as a
        // pull down.
        Ui.idleFor(10);
        Ui.pull(page.findViewById(R.id.refreshLayout), 380);
    }

    @Test
    public void pullToRefreshReloadsAndEmptyOrErrorShowTheirViews() {
        Activity page = openCrewPage(CAPTAIN, CAPTAIN);
        row(page, CREW);
        // deepCopy keeps the crew member's own record untouched while the copy gets a new account
        // and name; the pull must then show the new row.
        JsonObject later = backend().account(CREW).deepCopy();
        later.addProperty("account", "13800000066");
        later.addProperty("name", "后来的船员");
        backend().data.getAsJsonArray("accounts").add(later);
        pull(page);
        assertEquals("(后来的船员)", text(row(page, "13800000066"), R.id.tv_name));

        JsonObject alone = backend().account(CAPTAIN).deepCopy();
        alone.addProperty("account", "13800000065");
        alone.addProperty("shipName", "");
        // An account copied from the captain but with an empty ship name has no crew to list, so
        // its page must settle on the empty message.
        backend().data.getAsJsonArray("accounts").add(alone);
        Activity empty = openCrewPage("13800000065", "13800000065");
        Ui.waitFor(() -> status(empty).equals("暂无数据"));

        // Logged in as the captain but holding the crew token, the server refuses: a toast appears
        // and the status view falls back to the error message.
        Activity refused = openCrewPage(CAPTAIN, CREW);
        Ui.waitForToast("仅船长可管理船员");
        assertEquals("网络异常，点击重试", status(refused));
    }

    @Test
    public void aFailedRefreshCanBePulledAgainAndRetryShowsEachMemberOnce() {
        Activity page = openCrewPage(CAPTAIN, CAPTAIN);
        row(page, CREW);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The row count before failing is kept so the retry at the end can be checked against it.
        int rows = list.getAdapter().getItemCount();
        backend().failing.add("comm/ship/accounts");
        // Two failing pulls in a row: each must toast, which shows the first failed refresh ended
        // and a second could start; resetting toasts makes the second wait see only the new toast.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            pull(page);
            Ui.waitForToast("服务器繁忙");
        }
        backend().failing.clear();
        ViewGroup msv = page.findViewById(R.id.multiple_status_view);
        // The last child of the status view is clicked as the retry; once no status text shows,
        // the count must match the earlier one, so a retry replaces rows instead of adding to
        // them.
        msv.getChildAt(msv.getChildCount() - 1).performClick();
        Ui.waitFor(() -> status(page).isEmpty());
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void enablingOrDisablingAMemberChangesItOnTheServer() {
        Activity page = openCrewPage(CAPTAIN, CAPTAIN);
        // Status 0 makes the button offer to enable, any other value to disable; clicking must
        // change the status on the server and then flip the label.
        int before = backend().account(CREW).get("status").getAsInt();
        TextView state = row(page, CREW).findViewById(R.id.btn_flow_state);
        assertEquals(before == 0 ? "启用" : "停用", state.getText().toString());
        state.performClick();
        Ui.waitFor(() -> backend().account(CREW).get("status").getAsInt() != before);
        // The row is found again on each check, since the list may rebind its views after the
        // change.
        Ui.waitFor(() -> ((TextView) row(page, CREW).findViewById(R.id.btn_flow_state)).getText().toString().equals(before == 0 ? "停用" : "启用"));
    }

    @Test
    public void addingAMemberChecksTheFormThenCreatesIt() {
        Activity list = openCrewPage(CAPTAIN, CAPTAIN);
        row(list, CREW);
        list.findViewById(R.id.tv_add_account).performClick();
        Activity page = Ui.follow();
        Context c = RuntimeEnvironment.getApplication();
        // Each click fills one more field and must give the next check's toast, in this order:
        // phone empty, phone malformed, password empty, password of 12 characters refused where 11
        // pass, id number, real name, then success.
        click(page, R.id.btn_register, c.getString(R.string.hint_please_input_crew_phone));
        type(page, R.id.et_username, "12345");
        click(page, R.id.btn_register, "请输入正确的手机号码");
        type(page, R.id.et_username, "13800000077");
        click(page, R.id.btn_register, c.getString(R.string.hint_please_input_crew_password));
        type(page, R.id.et_password, "123456789012");
        click(page, R.id.btn_register, "密码长度不能超过11位");
        type(page, R.id.et_password, "12345678901");
        click(page, R.id.btn_register, c.getString(R.string.hint_please_scan_crew_idcard));
        type(page, R.id.et_idnumber, "110101199501010077");
        click(page, R.id.btn_register, c.getString(R.string.hint_please_scan_crew_name));
        type(page, R.id.et_realname, "赵船员");
        click(page, R.id.btn_register, "添加船员成功");
        // The new account is created on the captain's ship with the typed password, and the crew
        // list shows its row.
        JsonObject added = backend().account("13800000077");
        assertEquals("远洋一号", added.get("shipName").getAsString());
        assertEquals("12345678901", added.get("password").getAsString());
        assertEquals("(赵船员)", text(row(list, "13800000077"), R.id.tv_name));
    }

    @Test
    public void givingFlowMovesItFromTheStation() {
        Activity list = openCrewPage(CAPTAIN, CAPTAIN);
        row(list, CREW).findViewById(R.id.btn_flow_transfer).performClick();
        Activity page = Ui.follow();
        JsonObject st = backend().data.getAsJsonArray("stations").get(0).getAsJsonObject();
        // Station and crew balances are read before the transfer so the moves of exactly 100 can
        // be checked after it.
        double left = st.get("leftFlow").getAsDouble();
        double crewLeft = backend().account(CREW).get("leftflow").getAsDouble();
        assertEquals("李船员", text(page, R.id.tv_input_name));
        assertEquals(CREW, text(page, R.id.tv_input_account));
        assertEquals("远洋一号站", text(page, R.id.tv_output_name));
        assertEquals(new DecimalFormat("#.00").format(left), text(page, R.id.tv_flow_total));
        click(page, R.id.btn_register, "请输入转赠流量数量");
        // The cast truncates: a leftFlow of 500.75 gives 501, just above the limit, so the
        // over-limit check fires.
        type(page, R.id.et_flow, String.valueOf((int) left + 1));
        click(page, R.id.btn_register, "转赠流量数量不能大于当前可转流量");
        type(page, R.id.et_flow, "0");
        click(page, R.id.btn_register, "转赠流量数量必须大于0");
        type(page, R.id.et_flow, "99999999999");
        click(page, R.id.btn_register, "转赠流量数量不能大于当前可转流量");
        type(page, R.id.et_flow, "100");
        click(page, R.id.btn_register, "转赠成功");
        // st is read again after the transfer, so this assertion relies on the backend changing
        // that same object in its data.
        assertEquals(left - 100, st.get("leftFlow").getAsDouble(), 0.001);
        assertEquals(crewLeft + 100, backend().account(CREW).get("leftflow").getAsDouble(), 0.001);
        // For a crew balance of 200 the row must show the prefix then 300.00MB, formatted with
        // "#.00" like the screen.
        String shown = "剩余 " + new DecimalFormat("#.00").format(crewLeft + 100) + "MB";
        Ui.waitFor(() -> text(row(list, CREW), R.id.tv_left_flow).equals(shown));
    }

    private static JsonObject session(String id, int daysAgo) {
        // Copies the first session, gives it a new id and a start time daysAgo days back at the
        // current time of day, and appends it; daysAgo 3 yields today's date minus 3 days.
        JsonObject s = backend().data.getAsJsonArray("sessions").get(0).getAsJsonObject().deepCopy();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        s.addProperty("acctSessionId", id);
        s.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(day.getTime()));
        backend().data.getAsJsonArray("sessions").add(s);
        return s;
    }

    private static void pick(Activity page, int id, Calendar day) {
        // Clicking the field opens the picker, found by its fragment tag; the chosen day is set
        // and OK pressed, with Calendar.MONTH passed as it is, counted from 0.
        page.findViewById(id).performClick();
        Ui.idleFor(100);
        DatePickerDialog picker = (DatePickerDialog)
                ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        Ui.idleFor(100);
    }

    @Test
    public void aMembersUsageIsListedForTheLastMonthThenForTheDatesPicked() {
        // A session 3 days old falls within the default range of about a month, one 60 days old
        // outside it, so only the recent record is listed at first.
        session("S-RECENT", 3);
        session("S-OLD", 60);
        Activity list = openCrewPage(CAPTAIN, CAPTAIN);
        row(list, CREW).findViewById(R.id.btn_flow_record).performClick();
        Activity page = Ui.follow();
        View recent = rowOf(page, "记录编号：S-RECENT");
        assertTrue(text(recent, R.id.tv_use_flow).startsWith("使用流量："));
        assertTrue(text(recent, R.id.tv_use_time).startsWith("使用时长："));
        assertTrue(text(recent, R.id.tv_login_time).startsWith("登录时间："));
        assertTrue(rowOf(page, "记录编号：S-OLD") == null);

        // Picking 61 to 59 days ago brackets only the old session; the header shows both dates
        // joined by the range word, and the list must swap the recent record for the old one.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -61);
        to.add(Calendar.DAY_OF_MONTH, -59);
        pick(page, R.id.tv_start_time, from);
        pick(page, R.id.tv_end_time, to);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        assertEquals(f.format(from.getTime()) + " 至 " + f.format(to.getTime()), text(page, R.id.tv_month));
        Ui.waitFor(() -> rowOf(page, "记录编号：S-OLD") != null && rowOf(page, "记录编号：S-RECENT") == null);
    }

    /** The usage row with the given record number, or null when the list does not hold it. */
    private static View rowOf(Activity page, String number) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits for rows or the empty message, then scans once, so unlike row it can report that a
        // record is absent by returning null.
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 0 || "暂无数据".equals(status(page)));
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            Ui.idleFor(10);
            View v = list.getLayoutManager().findViewByPosition(p);
            if (v != null && number.equals(text(v, R.id.tv_order_no))) {
                return v;
            }
        }
        return null;
    }

    /** A failed pull ends, so the next pull loads; the error view's retry loads the rows anew. */
    @Test
    public void aFailedUsagePullEndsAndRetryReplacesTheRows() {
        Activity list = openCrewPage(CAPTAIN, CAPTAIN);
        row(list, CREW).findViewById(R.id.btn_flow_record).performClick();
        Activity page = Ui.follow();
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        int count = rows.getAdapter().getItemCount();
        // Failing the usage endpoint puts up the error status; clearing it and pulling again must
        // load, which shows the failed pull ended.
        backend().failing.add("v2/comm/crew/record/usage");
        pull(page);
        Ui.waitFor(() -> status(page).equals("加载失败，点击重试"));
        backend().failing.clear();
        pull(page);
        Ui.waitFor(() -> status(page).isEmpty());
        backend().failing.add("v2/comm/crew/record/usage");
        pull(page);
        Ui.waitFor(() -> status(page).equals("加载失败，点击重试"));
        backend().failing.clear();
        ViewGroup msv = page.findViewById(R.id.multiple_status_view);
        // A second failure is cleared through the retry child instead of a pull, and the row count
        // must equal the first count, not a sum.
        msv.getChildAt(msv.getChildCount() - 1).performClick();
        Ui.waitFor(() -> status(page).isEmpty());
        assertEquals(count, rows.getAdapter().getItemCount());
    }

    /** A page opened before the station's figures came (the list had none) still gives flow. */
    @Test
    public void givingFlowWithoutTheStationFiguresLeavesTheCheckToTheServer() {
        // The station is removed before the crew page opens so the transfer page gets no station
        // figures, then added back so the server still has a balance to check against.
        JsonElement station = backend().data.getAsJsonArray("stations").remove(0);
        Activity list = openCrewPage(CAPTAIN, CAPTAIN);
        row(list, CREW).findViewById(R.id.btn_flow_transfer).performClick();
        Activity page = Ui.follow();
        backend().data.getAsJsonArray("stations").add(station);
        double crewLeft = backend().account(CREW).get("leftflow").getAsDouble();
        type(page, R.id.et_flow, "100");
        // With no local limit known, 100 must go through to the server and raise the crew balance
        // by exactly that amount.
        click(page, R.id.btn_register, "转赠成功");
        assertEquals(crewLeft + 100, backend().account(CREW).get("leftflow").getAsDouble(), 0.001);
    }
}
