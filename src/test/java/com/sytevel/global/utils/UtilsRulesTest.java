/*
 * Robolectric checks of the helpers beneath the screens: phone validation and masking, flow-size
 * units, relative times, the MMKV-backed store, the stored user and token, and the bound on
 * CircleProgress's value. Each test calls the helpers directly; the user and token tests call init
 * after saving and then read the values back.
 */
package com.sytevel.global.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.widget.CircleProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The rules of the lower layers that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.sytevel.global.TestApp.class)
public class UtilsRulesTest {

    @Test
    public void phoneNumbersAndMasks() {
        // Accepted: eleven digits starting 13 or 16. Refused: second digit 2, ten or twelve
        // digits, or a non-digit character.
        assertTrue(Utils.isPhoneNumber("13812345678"));
        assertFalse(Utils.isPhoneNumber("12812345678"));
        assertFalse(Utils.isPhoneNumber("1381234567"));
        assertFalse(Utils.isPhoneNumber("138123456789"));
        assertTrue(Utils.isPhoneNumber("16612345678"));
        assertFalse(Utils.isPhoneNumber("1|812345678"));
        // Masking keeps the first two and last two characters with seven stars between,
        // 13812345678 giving 13*******78; "abc" keeps one character at each end, still with seven
        // stars, and null gives the empty string.
        assertEquals("13*******78", Utils.maskMiddle("13812345678"));
        assertEquals("a*******c", Utils.maskMiddle("abc"));
        assertEquals("", Utils.maskMiddle(null));
    }

    @Test
    public void flowSizesGetTheirUnit() {
        // Input is in MB: 2048 becomes 2GB and 500 stays 500MB without decimals, 0.5 becomes
        // 512.0KB (0.5 × 1024), and 0 gives 0.00KB.
        assertEquals("2GB", FlowRever.formatFlowSize(2048d));
        assertEquals("500MB", FlowRever.formatFlowSize(500d));
        assertEquals("512.0KB", FlowRever.formatFlowSize(0.5));
        assertEquals("0.00KB", FlowRever.formatFlowSize(0d));
    }

    @Test
    public void timeAgo() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.formatTimeAgo(f.format(new Date(now - 10_000))));
        // The extra five seconds keep the value inside its bucket if the clock moves on between
        // formatting and checking.
        assertEquals("5分钟前", TimeUtil.formatTimeAgo(f.format(new Date(now - 5 * 60_000 - 5000))));
        assertEquals("3天前", TimeUtil.formatTimeAgo(f.format(new Date(now - 3 * 86_400_000L - 5000))));
        assertEquals("1年前", TimeUtil.formatTimeAgo(f.format(new Date(now - 400 * 86_400_000L))));
    }

    @Test
    public void storeKeepsEachTypeAndTheUser() {
        // put reports success for int, long and boolean and returns false for a short.
        assertTrue(MMKVUtils.put("i", 3));
        assertTrue(MMKVUtils.put("l", 5L));
        assertTrue(MMKVUtils.put("b", true));
        assertFalse(MMKVUtils.put("s", (short) 1));
        assertEquals(3, MMKVUtils.getInt2("i", 0));
        assertEquals(5L, MMKVUtils.getLong2("l", 0));
        assertTrue(MMKVUtils.getBoolean2("b", false));
        // The user is set before init, and its account and identity still read back afterwards.
        UserManager.setUser(new UserInfo("13800000001", "pw", 1, 1, "张"));
        UserManager.init(RuntimeEnvironment.getApplication());
        assertEquals("13800000001", UserManager.getUser().getAccount());
        assertEquals(1, UserManager.getUser().getIdentity());
    }

    @Test
    public void anEmptyTokenIsRefused() {
        // An empty token is not saved, so none is reported.
        assertFalse(TokenManager.saveToken(""));
        assertFalse(TokenManager.hasToken());
        assertTrue(TokenManager.saveToken("t1"));
        // The saved token is still there after init; clearToken then removes it.
        TokenManager.init(RuntimeEnvironment.getApplication());
        assertTrue(TokenManager.hasToken());
        assertEquals("t1", TokenManager.getToken());
        TokenManager.clearToken();
        assertFalse(TokenManager.hasToken());
    }

    @Test
    public void ringValueIsBoundedByItsMaximum() {
        // An attribute set with no attributes, so the ring starts from its defaults.
        CircleProgress ring = new CircleProgress(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        ring.setMaxValue(1f);
        // A value of 3 above the maximum of 1 ends at 1; three seconds of idling let the ring
        // settle before the read.
        ring.setValue(3f);
        com.sytevel.global.Ui.idleFor(3000);
        assertEquals(1f, ring.getValue(), 0.001f);
        ring.setValue(0.25f);
        com.sytevel.global.Ui.idleFor(3000);
        assertEquals(0.25f, ring.getValue(), 0.001f);
    }
}
