/*
 * Drives the app's first start under Robolectric: each test builds SplashActivity and lets the
 * looper run 1500 ms so the consent dialog or the next screen is up, then acts on the dialog's
 * buttons or its link. Results are read from three places: the latest dialog ShadowDialog holds,
 * the Intent Ui.nextStarted hands back for the next started screen, and the key_agree_privacy flag
 * in MMKV. The login screen is then built from the captured Intent to check its fields, or built
 * bare to check the permission request it sends.
 */
package com.sytevel.global.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sytevel.global.R;
import com.sytevel.global.TestApp;
import com.sytevel.global.Ui;
import com.sytevel.global.core.webview.AgentWebActivity;
import com.sytevel.global.utils.MMKVUtils;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, privacy consent, and the login screen it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StartTest {

    /**
     * Builds a fresh SplashActivity and idles 1500 ms before reading the latest dialog; the tests
     * rely on the consent dialog being shown by then, and the cast expects an AlertDialog.
     */
    private static AlertDialog splashDialog() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.idleFor(1500);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingToPrivacyOpensTheLoginScreen() {
        AlertDialog dialog = splashDialog();
        // The consent text must name the app, taken from the app_name resource, so it reads the
        // same in any build that changes the name.
        CharSequence text = ((MaterialDialog) dialog).getContentView().getText();
        assertTrue(text.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.app_name)));

        // Agreeing stores the flag as true and starts LoginActivity; the 100 ms idle lets both
        // happen before they are checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleFor(100);
        assertTrue(MMKVUtils.getBoolean2("key_agree_privacy", false));
        Intent login = Ui.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Building LoginActivity from the captured Intent starts it as the splash asked; isShown
        // is true only when each view and all its ancestors are visible, so the five views must be
        // really on screen, not just inflated.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Ui.idleFor(100);
        for (int id : new int[]{R.id.et_username, R.id.et_password, R.id.ckb_protocol, R.id.btn_login, R.id.btn_signUp}) {
            View v = activity.findViewById(id);
            assertNotNull(v);
            assertTrue(v.isShown());
        }
    }

    @Test
    public void disagreeingExplainsThenLooksAgainOrExits() {
        // Refusing opens an explanation dialog whose message must hold the expected phrase; its
        // positive button brings the consent MaterialDialog back.
        AlertDialog dialog = splashDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(explain).getMessage().toString().contains("卫星上网"));
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleFor(100);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertTrue(again instanceof MaterialDialog);

        // Two refusals in a row: one on the reopened consent dialog, one on the dialog it brings
        // up, which leads to the final prompt carrying content_think_about_it_again.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idleFor(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idleFor(100);
        AlertDialog last = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.content_think_about_it_again),
                shadowOf(last).getMessage().toString());
        last.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idleFor(100);
        // Refusing the final prompt counts as exiting when there is no top activity or it is
        // finishing, and the consent flag must still read false.
        assertTrue(com.xuexiang.xutil.XUtil.getTopActivity() == null || com.xuexiang.xutil.XUtil.getTopActivity().isFinishing());
        assertFalse(MMKVUtils.getBoolean2("key_agree_privacy", false));
    }

    @Test
    public void thePolicyLinkOpensThePrivacyPage() {
        MaterialDialog dialog = (MaterialDialog) splashDialog();
        Spanned text = (Spanned) dialog.getContentView().getText();
        // The first ClickableSpan in the consent text is taken as the policy link; clicking it
        // must open AgentWebActivity with the server's privacy page as its URL extra.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        link.onClick(dialog.getContentView());
        Intent web = Ui.nextStarted();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestApp.servers.baseUrl() + "/api/app/comm/html?key=privacy",
                web.getStringExtra("com.xuexiang.xuidemo.base.webview.key_url"));
    }

    @Test
    public void aSecondStartWithoutTokenGoesToLogin() {
        // With consent already stored and no token saved, the splash must skip the dialog and go
        // straight to login, so no dialog exists afterwards.
        MMKVUtils.put("key_agree_privacy", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.idleFor(1500);
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void theLoginScreenAsksForItsPermissions() {
        // A bare login screen asks for permissions first: the first started Intent must carry a
        // KEY_PERMISSIONS string array holding CAMERA and READ_PHONE_STATE.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Ui.idleFor(500);
        Intent asked = Ui.nextStarted();
        assertNotNull(asked);
        String[] perms = asked.getStringArrayExtra("KEY_PERMISSIONS");
        assertTrue(java.util.Arrays.asList(perms).contains(android.Manifest.permission.CAMERA));
        assertTrue(java.util.Arrays.asList(perms).contains(android.Manifest.permission.READ_PHONE_STATE));
    }
}
