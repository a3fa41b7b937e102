// Stand-in for the XUI library (com.xuexiang.xui): a splash screen that shows a drawable for a while, then calls the subclass.
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinishSplash = this::n;
    private View mSplashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashView = new View(this);
        setContentView(mSplashView);
        l();
    }

    /** How long the splash shows, in ms. */
    protected abstract long h();

    /** Sets the splash drawable. */
    protected void j(int drawableResId) {
        mSplashView.setBackgroundResource(drawableResId);
    }

    /** Set-up hook, called from onCreate. */
    protected abstract void l();

    /** Called once the splash time is over. */
    protected abstract void n();

    /** Starts the splash timer; with fadeIn the drawable fades in over that time. */
    protected void o(boolean fadeIn) {
        if (fadeIn) {
            AlphaAnimation animation = new AlphaAnimation(0.2f, 1f);
            animation.setDuration(h());
            mSplashView.startAnimation(animation);
        }
        mHandler.postDelayed(mFinishSplash, h());
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mFinishSplash);
        super.onDestroy();
    }
}
