/* Stand-in for Kongzue DialogV3 (com.kongzue.dialog), not served by any registry: the shared base of its dialogs, over an Android Dialog. */
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {

    /** Where the dialog sits on screen; DEFAULT is the window's own centring. */
    public enum ALIGN {
        DEFAULT
    }

    protected Dialog dialog;

    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
