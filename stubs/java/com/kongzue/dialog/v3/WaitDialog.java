/* Stand-in for Kongzue DialogV3 (com.kongzue.dialog.v3.WaitDialog): a spinner with a message that stays until TipDialog.dismiss() or a tip replaces it. */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog extends TipDialog {

    /**
     * Builds a plain AlertDialog holding a platform ProgressBar and the message, unlike the
     * library, which shows its own styled wait layout.
     */
    public static WaitDialog show(AppCompatActivity activity, String message) {
        WaitDialog wait = new WaitDialog();
        if (activity == null) {
            return wait;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        wait.open(activity, new AlertDialog.Builder(activity), layout);
        return wait;
    }
}
