/*
 * Tests buying data packages from the network tab and paying for them under Robolectric, against
 * the backend in TestApp.servers. openBuyPage logs a user in on a chosen platform, builds
 * MainActivity, taps the buy row and follows the page it started. Lookup helpers then find labels
 * by their shown text and climb to the clickable card to tap a package. The pay tests go from the
 * buy page to the payment page and then to an H5 or web page, or to in-app pay through EasyPay's
 * test hooks. Finally they hand each result code back up by hand, to check that MainActivity shows
 * the new remaining flow.
 */
package com.sytevel.global.fragment.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
import com.xuexiang.xpage.core.CoreSwitchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying data from the network tab's buy row, and paying (issue 7). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "h1000dp")
public class BuyFlowTest {
    /**
     * Shared handle to the backend, whose data, failing set, accounts and orders the tests read
     * and change.
     */
    private final Backend backend = TestApp.servers.backend;
    /**
     * Static so that the MainActivity from the latest openBuyPage call is still reachable for the
     * final result hand-off; each call replaces it.
     */
    private static Activity main;

    /** Logs in as the login leaves it, opens MainActivity and taps the network tab's buy row. */
    static Activity openBuyPage(String account, int platform) {
        // Stores the user and a backend-issued token as a login would leave them; the platform
        // argument (0 or 1 in these tests) picks which package list appears.
        UserManager.setUser(new UserInfo(account, "123456", platform, 0, "n"));
        TokenManager.saveToken(TestApp.servers.backend.login(account));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idleFor(500);
        main.findViewById(R.id.rl_buy_flow).performClick();
        return Ui.follow();
    }

    static String pageOf(Intent intent) {
        return ((CoreSwitchBean) intent.getParcelableExtra("SwitchBean")).getPageName();
    }

    /** The shown view whose text is the given one, or null. */
    public static View shown(View v, String text) {
        // A hidden view is skipped together with its whole subtree; children are searched depth
        // first, and the first match is returned.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View waitShown(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // The search runs inside the wait as its condition, then once more to return the view it
        // found.
        Ui.waitFor(() -> shown(root, text) != null);
        return shown(root, text);
    }

    /** The card (the clickable parent) that shows the text. */
    static View card(Activity a, String text) {
        View v = waitShown(a, text);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    static void tapCard(Activity a, String text) {
        card(a, text).performClick();
        Ui.idleFor(100);
    }

    @Test
    public void packagesAreGroupedAndTheChosenOneGoesToPayment() {
        Activity buy = openBuyPage("13800000001", 0);
        // Platform 0 shows packages under group headings; each call waits until that heading, size
        // or price is visible.
        waitShown(buy, "永久有效套餐");
        waitShown(buy, "100MB");
        waitShown(buy, "售价：10.0元");
        waitShown(buy, "月份");
        waitShown(buy, "年度清零套餐");
        waitShown(buy, "2GB");

        // Choosing the 500M monthly card sets the pay button to 40.0; the payment page then
        // carries that amount along with the account and the 500MB size.
        tapCard(buy, "500M 月包");
        TextView pay = payButton(buy);
        assertEquals("支付金额 ¥40.0", pay.getText().toString());
        pay.performClick();
        // peekNextStartedActivity leaves the intent queued, so Ui.follow can still open it
        // afterwards.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(PaymentFragment.class.getName(), pageOf(next));
        Activity payment = Ui.follow();
        assertEquals("40.0", ((TextView) payment.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("13800000001", ((TextView) payment.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("500MB", ((TextView) payment.findViewById(R.id.tv_flow_value)).getText().toString());
    }

    @Test
    public void noPackagesShowTheEmptyViewAndAnErrorTheErrorView() {
        // The packages array is swapped for an empty one and restored in finally, so the packages
        // come back even if the empty-view check fails.
        JsonElement kept = backend.data.remove("flowPackages");
        backend.data.add("flowPackages", new JsonArray());
        try {
            waitShown(openBuyPage("13800000001", 0), "暂无数据");
        } finally {
            backend.data.add("flowPackages", kept);
        }
        // A failing flowPackage request shows the retry text instead of the list.
        backend.failing.add("comm/flowPackage");
        waitShown(openBuyPage("13800000001", 0), "加载失败，点击重试");
    }

    /** Alipay (default) opens the H5 page of an unpaid order; WeChat the web page; errors toast. */
    @Test
    public void anH5OrderOpensItsPayPage() {
        Activity buy = openBuyPage("13800000001", 0);
        // The 100MB card costs 10.0, and Alipay is preselected on the payment page.
        tapCard(buy, "100MB");
        payButton(buy).performClick();
        Activity payment = Ui.follow();
        payment.findViewById(R.id.btn_confirm).performClick();
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Confirm closes the payment page and opens the H5 page, whose WebView is the first child
        // of ll.
        assertTrue(payment.isFinishing());
        Activity h5 = Ui.follow();
        WebView web = (WebView) ((ViewGroup) h5.findViewById(R.id.ll)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The order number is everything after order= in the loaded URL; that order must be unpaid
        // and match the account, amount and pay type.
        String order = url.substring(url.indexOf("order=") + 6);
        JsonObject o = backend.order(order);
        assertEquals("13800000001", o.get("account").getAsString());
        assertEquals("10.0", o.get("pay_money").getAsString());
        assertEquals("支付宝", o.get("pay_type").getAsString());
        assertTrue(!o.get("paid").getAsBoolean());
        // The page title follows the title that the web page reports through its WebChromeClient.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "订单支付");
        assertEquals("订单支付", ((TextView) h5.findViewById(R.id.tv_title)).getText().toString());

        payment = openPaymentAgain(buy);
        // Choosing WeChat opens XPageWebViewFragment instead, with the order's URL in KEY_URL and
        // WeChat as its pay type.
        payment.findViewById(R.id.rb_wxpay).performClick();
        payment.findViewById(R.id.btn_confirm).performClick();
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CoreSwitchBean web2 = Ui.nextStarted().getParcelableExtra("SwitchBean");
        assertEquals(com.sytevel.global.core.webview.XPageWebViewFragment.class.getName(), web2.getPageName());
        String url2 = web2.getBundle().getString(com.sytevel.global.core.webview.XPageWebViewFragment.KEY_URL);
        assertEquals("微信", backend.order(url2.substring(url2.indexOf("order=") + 6)).get("pay_type").getAsString());

        // With no stored user (as after a logout elsewhere), confirm still asks the server for the pay page.
        UserManager.clearUser();
        payment = openPaymentAgain(buy);
        payment.findViewById(R.id.btn_confirm).performClick();
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PayH5Fragment.class.getName(), pageOf(Ui.nextStarted()));

        // A failing ali pay request only toasts, and no page is started.
        backend.failing.add("pay/ali");
        payment = openPaymentAgain(buy);
        payment.findViewById(R.id.btn_confirm).performClick();
        Ui.waitForToast("服务器繁忙");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Scrolls to the end of the list, where the pay button is. */
    private static TextView payButton(Activity buy) {
        // The pay button is the list's last row, so it can only be found after scrolling there.
        androidx.recyclerview.widget.RecyclerView list = buy.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.idleFor(100);
        return buy.findViewById(R.id.btn_buy);
    }

    /**
     * Reuses the buy page left open by the earlier payment rather than opening a new one.
     */
    private static Activity openPaymentAgain(Activity buy) {
        payButton(buy).performClick();
        return Ui.follow();
    }

    @Test
    public void apstarPackagesShowInGroupsAndAnErrorToasts() {
        // Platform 1 loads Apstar grouped packages; a failing request toasts and shows the retry
        // text, and a retry after clearing the failure fills in the groups.
        backend.failing.add("v2/comm/apstar/group/packages");
        Activity failed = openBuyPage("13800000003", 1);
        Ui.waitForToast("数据加载失败，请重试");
        View retry = waitShown(failed, "加载失败，点击重试");
        backend.failing.clear();
        retry.performClick();
        waitShown(failed, "月度套餐");
        Activity buy = openBuyPage("13800000003", 1);
        waitShown(buy, "月度套餐");
        waitShown(buy, "当月有效");
        waitShown(buy, "售价：80元");
        // Cards in a group sit side by side: the 1024M card begins to the right of where the 200M
        // card ends.
        assertTrue(card(buy, "1024M").getLeft() > card(buy, "200M").getRight());
        tapCard(buy, "1024M");
        // On this platform, tapping a card goes straight to the payment page with no pay button
        // step.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(PaymentFragment.class.getName(), pageOf(next));
        assertNotNull(next);
    }

    /** In-app pay: not paid and cancelled toast; paid adds the flow, then the pages close with 100. */
    @Test
    public void anInAppPaymentAddsTheFlowOnlyWhenPaid() {
        Activity buy = openBuyPage("13800000003", 1);
        tapCard(buy, "200M");
        Activity payment = Ui.follow();
        payment.findViewById(R.id.btn_confirm).performClick();
        // Without the paid hook, Alipay fails with code -1 and WeChat reports a cancel; leftflow
        // is only read after these, so the later check counts just the paid purchase.
        Ui.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败，-1 : "));
        payment.findViewById(R.id.rb_wxpay).performClick();
        payment.findViewById(R.id.btn_confirm).performClick();
        Ui.waitForToast("支付取消");
        JsonObject me = backend.account("13800000003");
        double before = me.get("leftflow").getAsDouble();

        // The hooks make EasyPay report success and mark paid the backend order named from ORD- to
        // the end of the pay data; the paid flag is reset in finally.
        com.xgr.easypay.EasyPay.setPaidForTest(true);
        com.xgr.easypay.EasyPay.setProviderForTest(payData -> backend.markPaid(payData.substring(payData.indexOf("ORD-"))));
        try {
            payment.findViewById(R.id.rb_alipay).performClick();
            payment.findViewById(R.id.btn_confirm).performClick();
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "购买成功，已到账200M".equals(
                    String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        } finally {
            com.xgr.easypay.EasyPay.setPaidForTest(false);
        }
        // me is read again without being fetched anew, so the backend must have changed that same
        // account object by the 200M bought.
        assertEquals(before + 200, me.get("leftflow").getAsDouble(), 0.001);
        // After the success dialog the payment page closes by itself with result code 100.
        Ui.idleFor(2000);
        assertTrue(payment.isFinishing());
        assertEquals(100, shadowOf(payment).getResultCode());
        // Android hands each page's result to the one that opened it.
        shadowOf(buy).receiveResult(payment.getIntent(), 100, shadowOf(payment).getResultIntent());
        assertTrue(buy.isFinishing());
        // MainActivity then gets the buy page's result and must show the old remaining flow plus
        // 200, as an integer.
        shadowOf(main).receiveResult(buy.getIntent(), shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        TextView left = main.findViewById(R.id.surplus_counter_view);
        Ui.waitFor(() -> left.getText().toString().equals(String.valueOf((int) (before + 200))));
    }
}
