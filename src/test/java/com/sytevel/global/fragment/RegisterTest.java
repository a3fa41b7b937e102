/*
 * Drives the sign-up, ID-card scan and ship lookup screens under Robolectric and checks the
 * toasts, field contents and the accounts the backend in TestApp.servers records. Small helpers
 * look views up by id, type text, and click while waiting for a given toast. Any XPage page can be
 * opened by building BaseActivity from an intent that carries a SwitchBean extra. Each test gets
 * its page either from an intent captured with Ui.nextStarted or from a page name. It then calls
 * Ui.idleFor before looking up views, so that the fragment's layout exists.
 */
package com.sytevel.global.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.shouzhong.scanner.ScannerView;
import com.sytevel.global.R;
import com.sytevel.global.TestApp;
import com.sytevel.global.Ui;
import com.sytevel.global.activity.LoginActivity;
import com.sytevel.global.core.BaseActivity;
import com.sytevel.global.utils.TokenManager;
import com.xuexiang.xpage.core.CoreSwitchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: register an account, scan an ID card, look up a ship. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RegisterTest {
    /**
     * Scanner payload with only the two fields the scan test expects to land in the ID number and
     * real-name boxes.
     */
    private static final String CARD = "{\"cardNumber\":\"110101199505050055\",\"name\":\"赵船员\"}";

    /**
     * Resolves a string resource through the test application, so toast expectations follow the
     * app's own text rather than a copy.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * ShadowToast is reset first, so only a toast raised by this click can satisfy
     * Ui.waitForToast, not one left over from an earlier step.
     */
    private static void click(Activity a, int id, String toast) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Ui.waitForToast(toast);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** A page in a container activity, as a page opened by name (or the intent that opened it). */
    private static FragmentActivity page(Intent intent) {
        // setup() runs the activity through create, start and resume; the page it hosts comes from
        // the intent's SwitchBean extra.
        FragmentActivity a = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        Ui.idleFor(300);
        return a;
    }

    /**
     * Wraps a page name in a CoreSwitchBean with a null bundle, so the page opens without
     * arguments such as ship_info.
     */
    private static FragmentActivity page(String name) {
        return page(new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("SwitchBean", new CoreSwitchBean(name, null)));
    }

    @Test
    public void signingUpChecksTheFormThenCreatesTheAccountThatLogsIn() {
        // The login screen is built directly; its sign-up button only moves on once the protocol
        // box is checked.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.idleFor(300);
        // Called and discarded so that the next Ui.nextStarted returns the page that sign-up
        // opens.
        Ui.nextStarted();
        // With the protocol box unchecked, sign-up only toasts the please-agree text and opens
        // nothing.
        click(login, R.id.btn_signUp, str(R.string.tab_please_agree_procotol));
        ((CheckBox) login.findViewById(R.id.ckb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_signUp).performClick();
        Activity reg = page(Ui.nextStarted());
        assertTrue(reg.findViewById(R.id.btn_register).isShown());

        // Each click from here fills one more field and expects the toast for the next missing or
        // invalid one: phone, phone format, password, password length, ID number, name, then ship
        // name.
        click(reg, R.id.btn_register, str(R.string.hint_please_input_phone));
        type(reg, R.id.et_username, "1380000");
        // A 7-digit number fails the phone-format check; the 11-digit number below passes it.
        click(reg, R.id.btn_register, "请输入正确的手机号码");
        type(reg, R.id.et_username, "13800000009");
        click(reg, R.id.btn_register, str(R.string.hint_please_input_password));
        type(reg, R.id.et_password, "123456789012");
        // A 12-character password is refused with a toast about an 11-character limit; the
        // 6-character one below passes.
        click(reg, R.id.btn_register, "密码长度不能超过11位");
        type(reg, R.id.et_password, "654321");
        click(reg, R.id.btn_register, str(R.string.hint_please_scan_idcard));
        type(reg, R.id.et_idnumber, "110101199505050055");
        click(reg, R.id.btn_register, str(R.string.hint_please_scan_name));
        type(reg, R.id.et_realname, "赵船长");
        click(reg, R.id.btn_register, "请输入所属船号");
        type(reg, R.id.et_ship_name, "远洋三号");
        ((RadioButton) reg.findViewById(R.id.rb_captain)).setChecked(true);
        click(reg, R.id.btn_register, "注册成功");
        // A successful register closes the page, and the backend then holds the account with the
        // entered ID number and ship name.
        assertTrue(reg.isFinishing());
        JsonObject made = TestApp.servers.backend.account("13800000009");
        assertEquals(1, made.get("identity").getAsInt());
        assertEquals("110101199505050055", made.get("idNumber").getAsString());
        assertEquals("远洋三号", made.get("shipName").getAsString());

        // A second sign-up with the same phone must be refused and must leave the stored password
        // 654321 unchanged.
        Activity again = page("注册");
        type(again, R.id.et_username, "13800000009");
        type(again, R.id.et_password, "111111");
        type(again, R.id.et_idnumber, "1");
        type(again, R.id.et_realname, "某人");
        type(again, R.id.et_ship_name, "远洋三号");
        click(again, R.id.btn_register, "该账号已注册");
        assertEquals("654321", TestApp.servers.backend.account("13800000009").get("password").getAsString());

        // Logging in on the original login screen with the new credentials must yield a token that
        // the backend maps back to the phone number.
        type(login, R.id.et_username, "13800000009");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        Ui.waitFor(TokenManager::hasToken);
        assertEquals("13800000009", TestApp.servers.backend.tokens.get(TokenManager.getToken()));
    }

    @Test
    public void scanningAnIdCardFillsNumberAndNameOnBothPages() {
        // The registration page and the add-crew page share the scan flow, so the same steps run
        // on each.
        for (String name : new String[]{"注册", "AddCrewFragment"}) {
            FragmentActivity a = page(name);
            a.findViewById(R.id.btn_scan).performClick();
            Ui.idleFor(300);
            // Scan replaces the form with the scanner view sv.
            assertTrue(a.findViewById(R.id.sv).isShown());
            // The back button is looked up through the view of the fragment in
            // android.R.id.content, so the scanner's back button is the one found.
            a.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView()
                    .findViewById(R.id.btn_back).performClick();
            Ui.idleFor(300);
            assertTrue(a.findViewById(R.id.btn_scan).isShown());
            // Backing out of the scanner returns to the form and leaves the ID field empty.
            assertEquals("", text(a, R.id.et_idnumber));

            a.findViewById(R.id.btn_scan).performClick();
            Ui.idleFor(300);
            // Feeding the JSON payload must fill the ID number and name from cardNumber and name,
            // then return to the form.
            ScannerView.feed(CARD);
            Ui.waitFor(() -> "110101199505050055".equals(text(a, R.id.et_idnumber)));
            assertEquals("赵船员", text(a, R.id.et_realname));
            assertTrue(a.findViewById(R.id.btn_scan).isShown());
        }
    }

    @Test
    public void lookingUpAShipOpensRegistrationWithItsInfo() {
        FragmentActivity a = page("VerifyFragment");
        type(a, R.id.et_ship_number, "");
        // An empty ship number only toasts the IMO hint.
        click(a, R.id.btn_verify, str(R.string.hint_please_input_imo));

        type(a, R.id.et_ship_number, "IMO0000000");
        // An unknown IMO shows a waiting dialog, which is dismissed by the time the not-found
        // toast appears.
        a.findViewById(R.id.btn_verify).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        Ui.waitForToast("未找到该船舶");
        assertFalse(wait.isShowing());

        // A known IMO opens RegisterFragment with the looked-up ship under ship_info; the opened
        // page keeps it in its shipInfo field.
        type(a, R.id.et_ship_number, "IMO1234567");
        a.findViewById(R.id.btn_verify).performClick();
        Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent reg = Ui.nextStarted();
        CoreSwitchBean bean = reg.getParcelableExtra("SwitchBean");
        assertEquals(RegisterFragment.class.getName(), bean.getPageName());
        assertNotNull(bean.getBundle().getParcelable("ship_info"));
        FragmentActivity regPage = page(reg);
        assertTrue(regPage.findViewById(R.id.btn_register).isShown());
        // The first fragment in the manager is cast to RegisterFragment, so the cast fails if
        // another fragment comes first.
        assertNotNull(((RegisterFragment) regPage.getSupportFragmentManager().getFragments().get(0)).shipInfo);
    }
}
