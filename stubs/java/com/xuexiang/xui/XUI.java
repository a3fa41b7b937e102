// Stand-in for the XUI library (com.xuexiang.xui): holds the application context for the other parts.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application sContext;

    private XUI() {
    }

    /** Called once from the Application's onCreate. */
    public static void init(Application context) {
        sContext = context;
    }

    /** The application context given to {@link #init}. */
    public static Context getContext() {
        return sContext;
    }
}
