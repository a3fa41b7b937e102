/*
 * Exercises MainActivity's message tab: the paged notice list, pull-to-refresh and
 * pull-to-load-more, what tapping a notice opens, and the notice detail page. Before each test a
 * user is logged in and the backend's notices array gets nine copies of its first notice. With the
 * existing notices, that gives the first page of 10 and the total of 12 that the checks expect.
 * asked() counts requests to the page endpoint recorded by TestApp.servers. The tests compare that
 * count across pulls to show which gestures reach the server and which are ignored.
 */
package com.sytevel.global.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytevel.global.R;
import com.sytevel.global.TestApp;
import com.sytevel.global.Ui;
import com.sytevel.global.activity.MainActivity;
import com.sytevel.global.activity.MainActivityTest;
import com.sytevel.global.adapter.entity.NotifyInfo;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.utils.UserManager;
import com.xuexiang.xpage.core.CoreSwitchBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The message tab: the notice list, what a click on a notice opens, and the notice's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MessageFragmentTest {

    /**
     * Path of the paged notice list; asked() counts only recorded requests whose path equals it
     * exactly.
     */
    private static final String PAGE = "/api/app/comm/notify/page";

    @Before
    public void twelveNotices() {
        MainActivityTest.logIn("13800000001");
        JsonArray notices = TestApp.servers.backend.data.getAsJsonArray("notices");
        // The first notice is dated 3 days plus one hour back (262,800,000 ms), so the list shows
        // it as three days ago without sitting on the day boundary.
        String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(System.currentTimeMillis() - 3 * 86400000L - 3600000L);
        notices.get(0).getAsJsonObject().addProperty("createTime", threeDaysAgo);
        // Ids 100 to 108 make nine copies; each is a deep copy, so editing one leaves the others
        // and the original alone.
        for (int i = 100; i < 109; i++) {
            JsonObject n = notices.get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", i);
            n.addProperty("title", "通知" + i);
            notices.add(n);
        }
    }

    private static int asked() {
        // Counts while holding the request list's monitor, so writers that lock the same list
        // cannot change it mid-count.
        synchronized (TestApp.servers.requests) {
            return (int) TestApp.servers.requests.stream().filter(PAGE::equals).count();
        }
    }

    private static RecyclerView messageTab(MainActivity activity) {
        // Tab index 1 is the message tab; waiting for 10 items means the first page has arrived.
        MainActivityTest.clickTab(activity, 1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 10);
        Ui.idleFor(100);
        return list;
    }

    private static View item(RecyclerView list, int position, int id) {
        // A view holder exists only for a laid-out position, so the list is scrolled there first;
        // otherwise a far position would give a null holder.
        list.scrollToPosition(position);
        Ui.idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A finger pulling the list down (dy > 0) or up (dy < 0). */

    /** Pulls the list up to its end, then once more. */
    private static void pullUpAtTheEnd(MainActivity activity, RecyclerView list) {
        View layout = activity.findViewById(R.id.refreshLayout);
        // Pulls up at most 20 times while the list can still scroll down, then once more at the
        // end, which is the gesture that asks for the next page.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            Ui.pull(layout, -240);
        }
        Ui.pull(layout, -240);
    }

    @Test
    public void theListShowsAPageLoadsMoreAndReloadsFromTheFirstPage() throws InterruptedException {
        MainActivity activity = MainActivityTest.open();
        RecyclerView list = messageTab(activity);
        // Item 0 is the three-day-old notice, the only one with a cover, whose image is fetched
        // from the server; item 1 hides its cover.
        assertEquals("卫星网络维护通知", ((TextView) item(list, 0, R.id.tv_title)).getText().toString());
        assertEquals("本周六凌晨维护两小时", ((TextView) item(list, 0, R.id.tv_summary)).getText().toString());
        assertEquals("3天前", ((TextView) item(list, 0, R.id.tv_date)).getText().toString());
        ImageView cover = (ImageView) item(list, 0, R.id.iv_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        Ui.waitFor(() -> cover.getDrawable() != null);
        assertTrue(TestApp.servers.requests.contains("/images/notice-3.png"));
        assertEquals(View.GONE, item(list, 1, R.id.iv_cover).getVisibility());

        // Baseline count after the first page; every later check counts requests against it.
        int before = asked();
        // The first load-more fetches page two, bringing the list to 12; the second fetches page
        // three, which comes back empty and adds nothing.
        pullUpAtTheEnd(activity, list);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 12);
        pullUpAtTheEnd(activity, list);
        Ui.waitFor(() -> asked() == before + 2);
        Ui.idleFor(500);
        assertEquals(12, list.getAdapter().getItemCount());
        // Once the empty page has come back, another pull at the end sends no request, so the
        // count stays at before + 2.
        pullUpAtTheEnd(activity, list);
        // The real-time sleep gives any stray request a chance to be recorded before the count is
        // checked.
        Thread.sleep(300);
        Ui.idleFor(100);
        assertEquals(before + 2, asked());

        // Leaving the tab and coming back reloads the first page, which is one more request.
        MainActivityTest.clickTab(activity, 0);
        messageTab(activity);
        assertEquals(before + 3, asked());

        list.scrollToPosition(0);
        Ui.idleFor(100);
        // After the reload, load-more works again: pages two and three are requested again,
        // reaching before + 5.
        pullUpAtTheEnd(activity, list);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 12);
        pullUpAtTheEnd(activity, list);
        Ui.waitFor(() -> asked() == before + 5);
        Thread.sleep(300); // the empty page's answer
        Ui.idleFor(100);
        list.scrollToPosition(0);
        Ui.idleFor(100);
        // A downward pull at the top refreshes from the first page, back to 10 items, for one more
        // request.
        Ui.pull(activity.findViewById(R.id.refreshLayout), 240);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(before + 6, asked());
        // The end of the list was reached before the refresh: the later pages load again.
        pullUpAtTheEnd(activity, list);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void afterAFailedLoadMoreOrRefreshAPullRefreshesAgainAndRetryShowsTheFirstPageOnce() {
        MainActivity activity = MainActivityTest.open();
        RecyclerView list = messageTab(activity);
        View layout = activity.findViewById(R.id.refreshLayout);
        // Every page request now fails with the busy toast; one load-more and then two pull
        // refreshes must each still reach the server and each toast.
        TestApp.servers.backend.failing.add("comm/notify/page");
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            if (i == 0) {
                pullUpAtTheEnd(activity, list);
            } else {
                Ui.pull(layout, 240);
            }
            Ui.waitForToast("服务器繁忙");
        }
        TestApp.servers.backend.failing.clear();
        ViewGroup status = activity.findViewById(R.id.multiple_status_view);
        // The retry control is taken as the last child of the status view; once failures are
        // cleared, retrying shows exactly the 10 items of the first page, not duplicated ones.
        status.getChildAt(status.getChildCount() - 1).performClick();
        Ui.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Clicks a notice and returns the SwitchBean of the page it started; the null check fails fast
     * when nothing was opened.
     */
    private static CoreSwitchBean clickAndSeeOpened(RecyclerView list, int position) {
        item(list, position, R.id.message_layout).performClick();
        Intent opened = Ui.nextStarted();
        assertNotNull(opened);
        return opened.getParcelableExtra("SwitchBean");
    }

    @Test
    public void aClickOpensTheDetailThePurchasePageForThePlatformOrTheWebPage() {
        RecyclerView list = messageTab(MainActivityTest.open());
        // Notice 0 opens the detail page and passes its NotifyInfo, whose id is 3.
        CoreSwitchBean detail = clickAndSeeOpened(list, 0);
        assertEquals(MessageDetailFragment.class.getName(), detail.getPageName());
        assertEquals("3", ((NotifyInfo) detail.getBundle().getParcelable("notify_info")).getId());
        // Notice 1 opens the buy page for the current user's platform: BuyFlowFragment for the
        // logged-in user, and the Apstar variant after the user is replaced by one with 1 as the
        // third UserInfo argument.
        assertEquals("com.sytevel.global.fragment.network.BuyFlowFragment", clickAndSeeOpened(list, 1).getPageName());
        UserManager.setUser(new UserInfo("13800000003", "123456", 1, 0, "船员"));
        assertEquals("com.sytevel.global.fragment.network.BuyApstarFlowFragment", clickAndSeeOpened(list, 1).getPageName());
        // Notice 2 opens the web page at the server's html endpoint with key=guide.
        CoreSwitchBean web = clickAndSeeOpened(list, 2);
        assertEquals("com.sytevel.global.core.webview.XPageWebViewFragment", web.getPageName());
        assertEquals(TestApp.servers.baseUrl() + "/api/app/comm/html?key=guide",
                web.getBundle().getString("com.xuexiang.xuidemo.base.webview.key_url"));
    }

    /**
     * Builds the activity named by the started intent's component, so the detail page really runs
     * instead of only being checked as an intent.
     */
    private static Activity openDetail(RecyclerView list) throws ClassNotFoundException {
        item(list, 0, R.id.message_layout).performClick();
        Intent opened = Ui.nextStarted();
        return Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
    }

    @Test
    public void theDetailShowsTheNoticeThenTheServersDetailAndBackCloses() throws Exception {
        RecyclerView list = messageTab(MainActivityTest.open());
        JsonArray notices = TestApp.servers.backend.data.getAsJsonArray("notices");
        // The notice is removed from the backend before the page opens, so the first page can show
        // only what the list passed in; it is added back, changed, further down.
        JsonObject notice = notices.remove(0).getAsJsonObject();
        Activity page = openDetail(list);
        TextView title = page.findViewById(R.id.tv_title);
        Ui.waitFor(() -> TestApp.servers.requests.contains("/api/app/comm/notify/detail"));
        Ui.idleFor(500);
        assertEquals("卫星网络维护通知", title.getText().toString());
        assertEquals("公告", ((TextView) page.findViewById(R.id.tv_classify_nme)).getText().toString());
        // With no video field, the video layout stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.video_layout).getVisibility());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());

        // The edited notice has a new title, class, video and HTML content; the page must switch
        // to these server values and load the content with a full-width style added to its img
        // tag.
        notice.addProperty("title", "卫星网络维护延期");
        notice.addProperty("classifyName", "紧急");
        notice.addProperty("video", "/download/notice.mp4");
        notice.addProperty("content", "<p>维护改到周日。</p><img src=\"a.png\">");
        notices.add(notice);
        Activity again = openDetail(list);
        TextView title2 = again.findViewById(R.id.tv_title);
        Ui.waitFor(() -> "卫星网络维护延期".equals(title2.getText().toString()));
        assertEquals("紧急", ((TextView) again.findViewById(R.id.tv_classify_nme)).getText().toString());
        assertEquals(notice.get("createTime").getAsString(), ((TextView) again.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.video_layout).getVisibility());
        assertEquals("<p>维护改到周日。</p><img src=\"a.png\" style=\"width: 100%;\">",
                shadowOf((WebView) again.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data);
    }
}
