/*
 * Exercises MainActivity's profile tab, the pages it opens and the fingerprint unlock from the
 * splash, under Robolectric with TestApp.servers as backend and portal. logIn stores a user and a
 * backend token, then openProfile builds MainActivity and clicks the fourth tab. Because other
 * tabs reuse the same view ids, tab() finds ProfileFragment's own view. Fingerprint behaviour is
 * driven through the ShadowFingerprintManager after the hardware feature is declared before each
 * test. Results are read from toasts, the latest dialog, started intents (Ui.nextStarted and
 * Ui.follow), and the backend's request log and account data.
 */
package com.sytevel.global.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sytevel.global.MyApp;
import com.sytevel.global.R;
import com.sytevel.global.TestApp;
import com.sytevel.global.Ui;
import com.sytevel.global.activity.FingerprintActivity;
import com.sytevel.global.activity.LoginActivity;
import com.sytevel.global.activity.MainActivity;
import com.sytevel.global.activity.SplashActivity;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.utils.MMKVUtils;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.standin.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Issue 12: the profile tab, and fingerprint unlock from the splash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ProfileTest {
    /**
     * Account used by most tests; shown masked as 13*******01.
     */
    private static final String CAPTAIN = "13800000001";

    private static Backend backend() {
        return TestApp.servers.backend;
    }

    /**
     * Shadow of the application's FingerprintManager; tests set hardware, enrolled fingers and
     * authentication results through it.
     */
    private static ShadowFingerprintManager finger() {
        return org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    @Before
    public void fingerprintHardware() {
        // Only declares the feature; hardware detection and enrolled fingers are still set per
        // test through finger().
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
    }

    private static void logIn(String account) {
        // Identity 1 on platform 0, with the user name that the profile tab is expected to show.
        UserManager.setUser(new UserInfo(account, "123456", 0, 1, "张船长"));
        TokenManager.saveToken(backend().login(account));
    }

    /** The main screen as the login opens it, on the profile tab. */
    private static Activity openProfile(String account) {
        logIn(account);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idleFor(300);
        // The tab layout's first child holds the tab views; index 3 is the profile tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        Ui.idleFor(300);
        return main;
    }

    /** The profile tab's own view (other tabs hold views of the same ids). */
    private static View tab(Activity main) {
        // Returns the first ProfileFragment's view and throws if the tab has not been created yet.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no profile tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Reads from the profile tab on MainActivity and from the window's decor view on any other
        // activity.
        return text(a instanceof MainActivity ? tab(a) : a.getWindow().getDecorView(), id);
    }

    private static void clickAndToast(Activity a, int id, String toast) {
        (a instanceof MainActivity ? tab(a) : a.getWindow().getDecorView()).findViewById(id).performClick();
        // The short idle after the toast lets the click's remaining work run before the next step.
        Ui.waitForToast(toast);
        Ui.idleFor(100);
    }

    private static void assertDials(String number) {
        // A dial must use ACTION_DIAL with a tel: URI carrying exactly the number.
        Intent dial = Ui.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    private static long basicInfoAsked() {
        synchronized (TestApp.servers.requests) {
            // Counts basic-info requests under the list's lock; tests compare counts before and
            // after to know the info has loaded.
            return TestApp.servers.requests.stream().filter("/api/app/comm/data"::equals).count();
        }
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void myAccountShowsTheMaskedAccountCaptainNameAndVersion() {
        Activity main = openProfile(CAPTAIN);
        // The account keeps its first two and last two digits with seven stars between:
        // 13800000001 becomes 13*******01.
        assertEquals("13*******01", text(main, R.id.tv_account));
        assertEquals(View.VISIBLE, tab(main).findViewById(R.id.tv_user_type).getVisibility());
        assertEquals("张船长", text(main, R.id.tv_user_name));
        // Read from the package, so the label follows the build's version name.
        String version = com.sytevel.global.utils.Utils.getVersionName(main);
        assertFalse(version.isEmpty());
        assertEquals("版本号：V" + version, text(main, R.id.tv_version));
    }

    @Test
    public void theFingerprintSwitchAsksForAFinger() {
        Activity main = openProfile(CAPTAIN);
        CompoundButton sw = tab(main).findViewById(R.id.sb_fingerprint);
        // No hardware and then no enrolled finger each toast and leave the switch off.
        finger().setIsHardwareDetected(false);
        clickAndToast(main, R.id.sb_fingerprint, "您的设备不支持指纹");
        assertFalse(sw.isChecked());
        finger().setIsHardwareDetected(true);
        finger().setHasEnrolledFingerprints(false);
        clickAndToast(main, R.id.sb_fingerprint, "没有录入指纹或者不支持指纹识别");
        assertFalse(sw.isChecked());
        // With one enrolled finger, the click starts authentication; a failed match toasts and
        // leaves the switch off.
        finger().setDefaultFingerprints(1);
        sw.performClick();
        finger().authenticationFails();
        Ui.waitForToast("指纹验证失败");
        assertFalse(sw.isChecked());
        // Cancelling the prompt through the dialog's negative button also leaves the switch off.
        sw.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idleFor(100);
        assertFalse(sw.isChecked());
        sw.performClick();
        finger().authenticationSucceeds();
        Ui.waitForToast("指纹登录开启");
        assertTrue(sw.isChecked());
        // The stored flag follows the switch: on after a successful match, and cleared by the next
        // click without asking for a finger.
        assertTrue(MMKVUtils.getBoolean2("sp_local_fingerprint_info", false));
        sw.performClick();
        assertFalse(MMKVUtils.getBoolean2("sp_local_fingerprint_info", true));
    }

    @Test
    public void withFingerprintOnTheSplashAsksForAFingerThenOpensTheMainScreen() {
        logIn(CAPTAIN);
        // Privacy already agreed and fingerprint login on, so the splash sends the user to
        // FingerprintActivity.
        MMKVUtils.put("key_agree_privacy", true);
        MMKVUtils.put("sp_local_fingerprint_info", true);
        finger().setIsHardwareDetected(true);
        finger().setDefaultFingerprints(1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.idleFor(1500);
        Intent started = Ui.nextStarted();
        assertEquals(FingerprintActivity.class.getName(), started.getComponent().getClassName());
        // Takes the following started intent off the queue without checking it.
        Ui.nextStarted();
        // Builds the unlock screen from the started intent itself, so it gets the same extras.
        Activity unlock = Robolectric.buildActivity(FingerprintActivity.class, started).setup().get();
        Ui.idleFor(100);
        assertEquals("您好，13*******01", text(unlock, R.id.tv_welcome));
        // A failed read only toasts; the button restarts authentication, and success starts
        // MainActivity among other intents, so the loop skips until it finds it.
        finger().authenticationFails();
        Ui.waitForToast("指纹无法识别");
        unlock.findViewById(R.id.btn_fingerprint).performClick();
        finger().authenticationSucceeds();
        Ui.idleFor(100);
        Intent main;
        do {
            main = Ui.nextStarted();
        } while (main != null && !main.getComponent().getClassName().equals(MainActivity.class.getName()));
        assertTrue(main != null);
    }

    @Test
    public void customerServiceDialsThePhonesOfBasicInfo() {
        // Records the count before login, so the later wait passes only once this login's
        // basic-info request has gone out.
        long asked = basicInfoAsked();
        logIn(CAPTAIN);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idleFor(300);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(3).performClick();
        tab(main).findViewById(R.id.layout_customer_service).performClick();
        View d = dialogView();
        // Before basic info arrives, the dialog offers only the built-in customer_phone and hides
        // the second button.
        String phone = main.getString(R.string.customer_phone);
        assertEquals(phone, text(d, R.id.btn_callup1));
        assertEquals(View.GONE, d.findViewById(R.id.btn_callup2).getVisibility());
        d.findViewById(R.id.btn_callup1).performClick();
        assertDials(phone);
        Ui.waitFor(() -> basicInfoAsked() > asked);
        Ui.idleFor(500);
        // Once the info has loaded, the dialog labels its two buttons with the fixed phone and the
        // mobile number from the backend data.
        tab(main).findViewById(R.id.layout_customer_service).performClick();
        View d2 = dialogView();
        JsonObject info = backend().data.getAsJsonObject("basicInfo");
        assertEquals("拨打电话 " + info.get("fixedPhone").getAsString(), text(d2, R.id.btn_callup1));
        assertEquals("拨打手机 " + info.get("mobileNumber").getAsString(), text(d2, R.id.btn_callup2));
        d2.findViewById(R.id.btn_callup2).performClick();
        assertDials(info.get("mobileNumber").getAsString());
    }

    @Test
    public void sharingShowsTheQrImageAndDownloadsIt() {
        long asked = basicInfoAsked();
        Activity main = openProfile(CAPTAIN);
        Ui.waitFor(() -> basicInfoAsked() > asked);
        Ui.idleFor(500);
        tab(main).findViewById(R.id.layout_share_qrcode).performClick();
        View d = dialogView();
        // Download saves the QR image and toasts the saved path after a fixed prefix; the file at
        // that path must not be empty.
        d.findViewById(R.id.btn_download).performClick();
        Ui.waitFor(() -> {
            CharSequence t = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            return t != null && t.toString().startsWith("图片下载成功, 保存路径:");
        });
        String path = org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString().substring("图片下载成功, 保存路径:".length());
        assertTrue(new File(path).length() > 0);
        Ui.waitFor(() -> ((android.widget.ImageView) d.findViewById(R.id.iv_qrcode)).getDrawable() != null);
    }

    @Test
    public void checkingForUpdatesSaysLatestOrPrompts() {
        Activity main = openProfile(CAPTAIN);
        tab(main).findViewById(R.id.layout_version_upgrade).performClick();
        // The wait dialog shows the querying message as soon as the click runs, before any answer.
        assertEquals("查询中", String.valueOf(WaitDialog.getMessage()));
        Ui.waitForToast("当前已是最新版本");
        JsonObject version = backend().data.getAsJsonObject("version");
        // With hasUpdate on and name 9.9.9, the next check shows an alert whose title contains
        // that version.
        version.addProperty("hasUpdate", true);
        version.addProperty("name", "9.9.9");
        version.addProperty("code", 999);
        tab(main).findViewById(R.id.layout_version_upgrade).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()).contains("9.9.9"));
    }

    @Test
    public void changingThePasswordChecksTheFormThenLogsOut() {
        // Copies the captain into a new account 13800000088, so the password change leaves the
        // shared account alone.
        JsonObject a = backend().account(CAPTAIN).deepCopy();
        a.addProperty("account", "13800000088");
        backend().data.getAsJsonArray("accounts").add(a);
        Activity main = openProfile("13800000088");
        tab(main).findViewById(R.id.layout_change_password).performClick();
        Activity page = Ui.follow();
        // The form is checked in order: empty old password, empty new password, mismatched
        // confirmation, then the backend's verdict.
        clickAndToast(page, R.id.btn_submit, page.getString(R.string.hint_input_old_password));
        ((TextView) page.findViewById(R.id.et_old_password)).setText("wrong");
        clickAndToast(page, R.id.btn_submit, page.getString(R.string.hint_input_new_password));
        ((TextView) page.findViewById(R.id.et_new_password)).setText("654321");
        ((TextView) page.findViewById(R.id.et_verify_password)).setText("654320");
        clickAndToast(page, R.id.btn_submit, page.getString(R.string.two_password_entries_are_inconsistent));
        ((TextView) page.findViewById(R.id.et_verify_password)).setText("654321");
        // The form passes the local checks, and the backend rejects the old password "wrong".
        clickAndToast(page, R.id.btn_submit, "原密码错误");
        ((TextView) page.findViewById(R.id.et_old_password)).setText("123456");
        clickAndToast(page, R.id.btn_submit, "修改成功，请重新登录");
        // Success clears the user and the token, starts LoginActivity and finishes the page.
        assertNull(UserManager.getUser());
        assertFalse(TokenManager.hasToken());
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // Afterwards the backend refuses the old password and accepts the new one.
        assertEquals(Backend.FAIL, login("13800000088", "123456"));
        assertEquals(Backend.OK, login("13800000088", "654321"));
    }

    private static int login(String account, String password) {
        Map<String, String> p = new HashMap<>();
        p.put("account", account);
        p.put("password", password);
        try {
            // Calls the backend's login handler directly, with no HTTP, and returns its code;
            // Unauthorized becomes a test failure.
            return ((JsonObject) backend().handle("v2/comm/login", p, null, "")).get("code").getAsInt();
        } catch (Backend.Unauthorized e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void logOutLeavesThePortalFirstWhenOnline() {
        Activity main = openProfile(CAPTAIN);
        // The phone is on the ship's Wi-Fi, whose portal (the stand-in) has it logged in.
        int[] found = {0};
        new com.lib.drcomws.dial.Jni().getAuthProtocol("{\"strGateway\":\"" + TestApp.servers.baseUrl()
                + "\",\"strWiFiIP\":\"10.0.0.9\"}", ret -> found[0] = ret);
        Ui.waitFor(() -> found[0] == 5);
        TestApp.servers.portal.online.put("10.0.0.9", CAPTAIN);
        MyApp.onlineInfo.statusType = 584;
        tab(main).findViewById(R.id.layout_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> !TokenManager.hasToken());
        // Logout must remove the address from the portal's online map as well as drop the token.
        assertFalse(TestApp.servers.portal.online.containsKey("10.0.0.9"));
        Intent login;
        do {
            login = Ui.nextStarted();
        } while (!login.getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void deletingTheAccountDialsCustomerService() {
        Activity main = openProfile(CAPTAIN);
        tab(main).findViewById(R.id.layout_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete dialog dials the built-in customer_phone instead of calling the
        // backend.
        Ui.idleFor(100);
        assertDials(main.getString(R.string.customer_phone));
    }

    @Test
    public void weatherSitesOpenInTheWebPage() {
        Activity main = openProfile(CAPTAIN);
        tab(main).findViewById(R.id.layout_weather).performClick();
        Activity weather = Ui.follow();
        // Opens each site, checks its URL, then leaves with a different button: back and finish
        // close the web page, and more starts a view intent for the URL.
        int[] rows = {R.id.layout_weather_site0, R.id.layout_weather_site1, R.id.layout_weather_site2};
        String[] urls = {"https://www.windy.com/", "http://typhoon.nmc.cn", "https://m.wztf121.com"};
        int[] buttons = {R.id.iv_back, R.id.iv_finish, R.id.iv_more};
        for (int i = 0; i < 3; i++) {
            weather.findViewById(rows[i]).performClick();
            Ui.idleFor(100);
            Activity web = Ui.follow();
            WebView view = findWebView(web.getWindow().getDecorView());
            assertEquals(urls[i], shadowOf(view).getLastLoadedUrl());
            web.findViewById(buttons[i]).performClick();
            Ui.idleFor(100);
            if (buttons[i] == R.id.iv_more) {
                Intent browse = Ui.nextStarted();
                assertEquals(Intent.ACTION_VIEW, browse.getAction());
                assertEquals(urls[i], browse.getDataString());
            } else {
                assertTrue(web.isFinishing());
            }
        }
        weather.findViewById(R.id.btn_back).performClick();
        assertTrue(weather.isFinishing());
    }

    private static WebView findWebView(View v) {
        // Depth-first search that returns the first WebView in the tree, or null if there is none.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
