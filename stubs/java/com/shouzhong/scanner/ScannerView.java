/*
 * Stand-in for the shouzhong scanner's ScannerView (com.shouzhong.scanner), a camera device that is
 * not served and not present here. A plain dark FrameLayout stands for the camera preview, with the
 * view finder on top; no image is taken or decoded. What the camera would read is handed in with
 * ScannerView.feed(text) by a run or a test: the resumed view that is scanning passes it to its
 * callback as a Result on the main thread (held until such a view exists). After a result the view
 * reads nothing more until restartPreviewAfterDelay.
 */
package com.shouzhong.scanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScannerView extends FrameLayout {

    /** The resumed view, which the camera feeds. */
    private static ScannerView active;
    /** Text fed while no view was scanning. */
    private static String pending;

    private Callback callback;
    private boolean scanning = true;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Hands in the text the camera reads now. */
    public static void feed(String text) {
        main().post(() -> {
            pending = text;
            deliver();
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static void deliver() {
        ScannerView view = active;
        if (pending == null || view == null || !view.scanning || view.callback == null) {
            return;
        }
        Result result = new Result(pending);
        pending = null;
        view.scanning = false;
        view.callback.result(result);
    }

    public void setViewFinder(IViewFinder viewFinder) {
        if (viewFinder instanceof View) {
            addView((View) viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Keeping the bitmap of the frame read: there is no camera frame here, so nothing to keep. */
    public void setSaveBmp(boolean saveBmp) {
    }

    /** ID-card reading: no image is decoded here, so fed text is passed on as it is. */
    public void setEnableIdCard(boolean enable) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The preview starts: this view now takes what the camera reads. */
    public void onResume() {
        active = this;
        scanning = true;
        main().post(ScannerView::deliver);
    }

    /** The preview stops. */
    public void onPause() {
        if (active == this) {
            active = null;
        }
    }

    /** Reads again after the delay, in ms. */
    public void restartPreviewAfterDelay(long delay) {
        main().postDelayed(() -> {
            scanning = true;
            if (active == this) {
                deliver();
            }
        }, delay);
    }
}
