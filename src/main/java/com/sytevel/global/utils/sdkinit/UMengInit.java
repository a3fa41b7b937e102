package com.sytevel.global.utils.sdkinit;

import android.app.Application;

/**
 * UMeng analytics set-up, run once the user has agreed to the privacy policy.
 */
public final class UMengInit {

    private UMengInit() {
    }

    /**
     * Starts analytics for the app. The analytics used here (MobclickAgent) is a stand-in that
     * records nothing and needs no set-up, so there is nothing to configure before its page and
     * profile calls.
     */
    public static void init(Application application) {
    }
}
