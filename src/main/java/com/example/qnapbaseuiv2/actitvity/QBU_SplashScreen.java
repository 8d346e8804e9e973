package com.example.qnapbaseuiv2.actitvity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash screen base without an action bar. Once the subclass's onCreate has run, it waits the
 * timeout (2 s unless setTimeout changed it) and then calls onSplashFinish, unless the screen was
 * destroyed first.
 */
public abstract class QBU_SplashScreen extends AppCompatActivity {

    private int mTimeout = 2 * 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mSplashFinish = this::onSplashFinish;

    /**
     * Takes effect when called from onCreate, before the wait starts.
     */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mHandler.postDelayed(mSplashFinish, mTimeout);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mSplashFinish);
        super.onDestroy();
    }

    protected abstract void onSplashFinish();
}
