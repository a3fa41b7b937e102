/*
 * Checks login and session handling against the server at TestApp.servers.baseUrl(), with the
 * server address in use stored under ntf_base_url in MMKV. loginScreen builds LoginActivity and
 * drops the permission request it starts first, so later Ui.nextStarted calls see only screens the
 * test itself triggers; loggedIn seeds the state a past login leaves: consent, user and token.
 * Tests cover form checks and failures, restarts with a stored token, intranet or public server
 * choice, session expiry and the policy pages.
 */
package com.sytevel.global.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sytevel.global.R;
import com.sytevel.global.TestApp;
import com.sytevel.global.Ui;
import com.sytevel.global.activity.FingerprintActivity;
import com.sytevel.global.activity.LoginActivity;
import com.sytevel.global.activity.MainActivity;
import com.sytevel.global.activity.SplashActivity;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.core.webview.AgentWebActivity;
import com.sytevel.global.utils.MMKVUtils;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Issue 4: log in, stay logged in, intranet or public server, session expiry, policy links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LoginTest {
    private final String base = TestApp.servers.baseUrl();

    private static Activity loginScreen() {
        // The 300 ms idle lets the screen start its permission request, which is then taken off
        // the queue of started Intents.
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.idleFor(300);
        Ui.nextStarted(); // the permission request
        return a;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void clickLogin(Activity a, String toast) {
        // Toasts are reset first so the wait can only match one raised by this click.
        ShadowToast.reset();
        a.findViewById(R.id.btn_login).performClick();
        Ui.waitForToast(toast);
    }

    private static void loggedIn(String account, String token) {
        MMKVUtils.put("key_agree_privacy", true);
        UserManager.setUser(new UserInfo(account, "123456", 0, 1, "张船长"));
        TokenManager.saveToken(token);
    }

    @Test
    public void loggingInChecksTheFormThenStoresUserAndTokenAndOpensMain() throws Exception {
        Activity a = loginScreen();
        EditText user = a.findViewById(R.id.et_username), pw = a.findViewById(R.id.et_password);
        // The checks come in order: phone, password, then the protocol checkbox, each with its own
        // toast.
        clickLogin(a, str(R.string.hint_please_input_phone));
        user.setText("13800000001");
        clickLogin(a, str(R.string.hint_please_input_password));
        pw.setText("654321");
        clickLogin(a, str(R.string.tab_please_agree_procotol));
        ((CheckBox) a.findViewById(R.id.ckb_protocol)).setChecked(true);
        ShadowToast.reset();
        a.findViewById(R.id.btn_login).performClick();
        // A wrong password shows the progress dialog with its message while the request runs; the
        // error toast must close it and leave no token stored.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("登录中...", shadowOf(wait).getMessage().toString());
        Ui.waitForToast("账号或密码错误");
        assertFalse(wait.isShowing());
        assertFalse(TokenManager.hasToken());

        int deadPort;
        // Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
        // the login request fails to connect and the network toast appears.
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        MMKVUtils.put("ntf_base_url", "http://127.0.0.1:" + deadPort);
        clickLogin(a, "请检查网络连接");

        MMKVUtils.put("ntf_base_url", base);
        pw.setText("123456");
        a.findViewById(R.id.btn_login).performClick();
        Ui.waitFor(TokenManager::hasToken);
        // The stored token must map to this account in the backend's token table, and the saved
        // user must carry the account and identity 1.
        assertEquals("13800000001", TestApp.servers.backend.tokens.get(TokenManager.getToken()));
        assertEquals("13800000001", UserManager.getUser().getAccount());
        assertEquals(1, UserManager.getUser().getIdentity());
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        // Reloading the user store as a new start would makes the next login screen fill in both
        // account and password from it.
        UserManager.init(RuntimeEnvironment.getApplication()); // as the next start reads it back
        Activity again = loginScreen();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void aStoredTokenLogsInAgainAndOpensMainOrFingerprint() {
        loggedIn("13800000001", "old-token");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.idleFor(1500);
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        // The app logs in again in the background, so the test waits until the token TokenManager
        // holds is a key of the backend's token table.
        Ui.waitFor(() -> TestApp.servers.backend.tokens.containsKey(TokenManager.getToken()));

        // With the fingerprint flag set, the same start goes to FingerprintActivity instead of the
        // main screen.
        MMKVUtils.put("sp_local_fingerprint_info", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.idleFor(1500);
        assertEquals(FingerprintActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theLoginScreenPicksTheIntranetWhenItAnswersElseThePublicServer() {
        // Swapping the host for localhost reaches the same server under another address; with
        // ntf_base_url empty the login screen must pick a server, here the intranet, and the
        // privacy link must follow it.
        String intranet = base.replace("127.0.0.1", "localhost");
        MMKVUtils.put("setting_intranet_url", intranet);
        MMKVUtils.put("ntf_base_url", "");
        UserManager.setUser(new UserInfo("13800000001", "123456", 0, 1, "张船长"));
        Activity a = loginScreen();
        Ui.waitForToast("当前处于内网环境");
        assertEquals(intranet, MMKVUtils.getString2("ntf_base_url", ""));
        a.findViewById(R.id.tv_user_protocol).performClick();
        assertEquals(intranet + "/api/app/comm/html?key=privacy", Ui.nextStarted().getStringExtra("com.xuexiang.xuidemo.base.webview.key_url"));

        // The .invalid top-level domain never resolves, so the intranet check fails and the public
        // base is stored and used for the link.
        MMKVUtils.put("setting_intranet_ip", "intranet.invalid");
        a = loginScreen();
        Ui.waitForToast("当前处于外网环境");
        assertEquals(base, MMKVUtils.getString2("ntf_base_url", ""));
        a.findViewById(R.id.tv_user_protocol).performClick();
        assertEquals(base + "/api/app/comm/html?key=privacy", Ui.nextStarted().getStringExtra("com.xuexiang.xuidemo.base.webview.key_url"));

        MMKVUtils.put("ntf_base_url", intranet);
        ShadowToast.reset();
        // With no active network the public server is chosen even though the intranet address is
        // already stored.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        loginScreen();
        Ui.waitForToast("当前处于外网环境");
        assertEquals(base, MMKVUtils.getString2("ntf_base_url", ""));
    }

    @Test
    public void anExpiredSessionClearsTheTokenAndOpensTheLoginScreen() {
        loggedIn("13800000001", "expired-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.waitFor(() -> !TokenManager.hasToken());
        Intent next;
        // Started Intents are drained until LoginActivity turns up or none remain, since other
        // screens may be started first.
        do {
            next = Ui.nextStarted();
        } while (next != null && !next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertTrue(next != null);
    }

    @Test
    public void thePolicyLinksOpenThePagesOfTheServer() {
        Activity a = loginScreen();
        a.findViewById(R.id.tv_user_protocol).performClick();
        assertEquals(base + "/api/app/comm/html?key=privacy", Ui.nextStarted().getStringExtra("com.xuexiang.xuidemo.base.webview.key_url"));
        a.findViewById(R.id.tv_user_service).performClick();
        Intent web = Ui.nextStarted();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AgentWebActivity.class, web).setup().get();
        // The WebView is taken as the last child of the content root, and its last loaded URL must
        // be the server's agreement page.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebView view = (WebView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(base + "/api/app/comm/html?key=agreement", shadowOf(view).getLastLoadedUrl());
    }
}
