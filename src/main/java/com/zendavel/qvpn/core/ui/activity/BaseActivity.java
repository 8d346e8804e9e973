/*
 * Common base for the app's activities. On creation it logs the class, pins the font scale to 1
 * regardless of the system setting, caches the context and the support fragment manager, and locks
 * phones to portrait. Subclasses get helpers that tell whether an activity is finishing or
 * destroyed, and a helper that opens the cloud login screen for a result when an access token is
 * rejected. onNewIntent replaces the stored intent, so getIntent reflects the latest launch.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.manageqid.login.QnapCloudLoginActivity;
import com.zendavel.qvpn.utils.ScreenUtils;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The request code onInvalidAccessToken uses; a subclass's onActivityResult receives this
     * value when the login screen returns.
     */
    protected static final int REQ_CODE_QNAP_LOGIN = 99;

    /**
     * Assigned during onCreate, so it is still null in a subclass before that subclass calls
     * super.onCreate.
     */
    protected Context mContext;
    protected FragmentManager mFragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QnapLog.i("Activity Created:" + getClass());
        // Runs right after super.onCreate, before a subclass's own onCreate code continues, so
        // views inflated later use the fixed scale.
        adjustFontScale(getResources().getConfiguration());
        initVariables();
        // Phones are locked to portrait, except translucent or floating activities on Android 8.0
        if (!ScreenUtils.isTablet()) {
            // Android 8.0 throws when a translucent or floating activity requests a fixed
            // orientation, which is why that one case is left unspecified.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                    && isTranslucentOrFloating()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    // Asks the hidden ActivityInfo.isTranslucentOrFloating via reflection.
    private boolean isTranslucentOrFloating() {
        // Stays false if any reflective step fails, so an error leads to the portrait lock rather
        // than a crash.
        boolean result = false;
        TypedArray typedArray = null;
        try {
            String styleable = "Window";
            // Reads the internal Window styleable array so obtainStyledAttributes resolves this
            // activity theme's window attributes.
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            int[] ints = (int[]) styleableClass.getField(styleable).get(null);
            typedArray = obtainStyledAttributes(ints);

            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            // invoke gets null as its target, which works only because the method is static.
            result = (boolean) isTranslucentOrFloatingMethod.invoke(null, typedArray);
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                // Recycled in finally so the TypedArray is released even when a reflective step
                // throws.
                typedArray.recycle();
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initVariables() {
        mContext = this;
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * Starts the QNAP ID login screen for result with {@link #REQ_CODE_QNAP_LOGIN}.
     *
     * @param pendingIntent Intent associated with request requiring a valid access token
     */
    protected final void onInvalidAccessToken(String accessToken, PendingIntent pendingIntent) {
        // Started for a result, so this activity is called back with the login outcome under the
        // request code.
        startActivityForResult(QnapCloudLoginActivity.createIntent(mContext, accessToken, pendingIntent, true), REQ_CODE_QNAP_LOGIN);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first created the
        // activity, e.g. after a singleTop relaunch.
        setIntent(intent);
    }

    public boolean isInactive() {
        return isInactive(this);
    }

    public static boolean isInactive(Activity activity){
        // A null activity counts as inactive, so callers need no separate null check.
        return (activity == null || activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isInactive(Context context){
        // Any context that is not an Activity, such as the application context, is reported
        // inactive.
        return  (context == null || !(context instanceof Activity) || isInactive((Activity) context) );
    }

    /**first part of this method, delinked from the default value of the configuration of the device and
     * second part uses updateConfiguration API to force the activity to keep the fontSize to normal
     */
    private void adjustFontScale(Configuration config) {
        // Overwrites fontScale on the configuration object returned by getConfiguration, ignoring
        // the user's system font size.
        config.fontScale = (float) 1;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Refreshes the metrics from the default display before scaledDensity is recomputed from
        // density.
        wm.getDefaultDisplay().getMetrics(metrics);
        // scaledDensity drives sp-to-pixel conversion, e.g. 1 × 2.0 = 2.0 on a 2.0-density screen,
        // so sp then equals dp.
        metrics.scaledDensity = config.fontScale * metrics.density;
        // Pushes the changed configuration and metrics into the base context's resources so later
        // lookups use them.
        getBaseContext().getResources().updateConfiguration(config, metrics);
    }
}
