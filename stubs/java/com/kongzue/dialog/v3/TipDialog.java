/*
 * Stand-in for Kongzue DialogV3 (com.kongzue.dialog.v3.TipDialog): a short message with a success
 * or warning icon that closes itself; it takes the place of the wait dialog showing at the time,
 * and the static dismiss() closes whichever of the two shows.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {

    public enum TYPE {
        WARNING, SUCCESS
    }

    /** The tip or wait dialog showing now. */
    protected static TipDialog current;

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        TipDialog tip = new TipDialog();
        tip.open(activity, new AlertDialog.Builder(activity)
                .setIcon(type == TYPE.SUCCESS ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                .setMessage(message), null);
        if (tip.dialog != null) {
            new Handler(Looper.getMainLooper()).postDelayed(tip::doDismiss, 1500);
        }
        return tip;
    }

    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }

    /** Closes the dialog showing now and shows this one in its place. */
    protected void open(AppCompatActivity activity, AlertDialog.Builder builder, View view) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (view != null) {
            builder.setView(view);
        }
        dialog = builder.setCancelable(false).show();
        current = this;
    }
}
