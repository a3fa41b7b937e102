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
    private final Runnable mFinishSplash = this::onSplashFinished;
    private View mSplashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashView = new View(this);
        setContentView(mSplashView);
        onCreateActivity();
    }

    /** How long the splash shows, in ms. */
    protected abstract long getSplashDurationMillis();

    /** Sets the splash drawable. */
    protected void initSplashView(int drawableResId) {
        mSplashView.setBackgroundResource(drawableResId);
    }

    /** Set-up hook, called from onCreate. */
    protected abstract void onCreateActivity();

    /** Called once the splash time is over. */
    protected abstract void onSplashFinished();

    /** Starts the splash timer; with fadeIn the drawable fades in over that time. */
    protected void startSplash(boolean fadeIn) {
        if (fadeIn) {
            AlphaAnimation animation = new AlphaAnimation(0.2f, 1f);
            animation.setDuration(getSplashDurationMillis());
            mSplashView.startAnimation(animation);
        }
        mHandler.postDelayed(mFinishSplash, getSplashDurationMillis());
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mFinishSplash);
        super.onDestroy();
    }
}
