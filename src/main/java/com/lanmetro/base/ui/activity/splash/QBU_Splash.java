/*
 * Shows a full-screen splash image matched to the display orientation, waits a set delay, runs a
 * subclass hook, then moves on to the next activity. initControl chooses the image, hides the
 * action bar and posts mainRunnable on m_Handler after m_nTimeout milliseconds. onDestroy removes
 * that pending post. When mainTask returns true, the runnable may first show one of two
 * diagnostic-logging dialogs. Every button in them, and the path with no dialog, ends in
 * gotoNextPage, which starts the subclass's intent and finishes. When mainTask returns false,
 * nothing here navigates, so the subclass must call gotoNextPage itself.
 */
package com.lanmetro.base.ui.activity.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.deviceicon.imp.Setting;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.debugtools.DebugToast;
import com.lanmetro.debugtools.LogReporter;

public abstract class QBU_Splash extends QBU_Base {

    /**
     * Delay in milliseconds before mainRunnable runs, 2000 by default. setTimeout only changes the
     * delay if it is called before initControl posts the runnable.
     */
    protected int m_nTimeout = 2*1000;
    /**
     * Created with no explicit looper while the activity is being built, so the posted runnable
     * and the dialogs it opens run on that same thread.
     */
    protected Handler m_Handler = new Handler();
    /**
     * Reused buffer filled by Display.getSize. Width greater than height selects the landscape
     * image.
     */
    protected Point m_pointDisplaySize = new Point();
    protected LinearLayout m_llSplash;

    public int getTimeout() {
        return m_nTimeout;
    }

    public void setTimeout(int timeout) {
        m_nTimeout = timeout;
    }

    @Override
    protected int getIdContentLayout() {
        return R.layout.qbu_activity_splash;
    }

    protected Runnable mainRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // Runs once after the delay. A false result skips both dialogs and all navigation.
                boolean showAnalyInfoDialog = mainTask();
                if(showAnalyInfoDialog) {
                    String packageName = getApplicationContext().getString(R.string.DEBUG_LOG_FILTER);
                    // If logging is on, the user is offered to turn it off. Otherwise a leftover
                    // log file, if there is one, is offered for deletion.
                    if (LogReporter.isLogReorterEnabled(getApplicationContext(), packageName)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(QBU_Splash.this, R.style.qbu_AlertDialogStyle);
                        alert.setTitle(getString(R.string.qbu_diagnostic_logging));
                        alert.setMessage(getString(R.string.qbu_message_diagnostic));
                        alert.setPositiveButton(getString(R.string.qbu_disable), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                LogReporter.setLogReorter(QBU_Splash.this, false);
                                Setting.changeNASIconDebugMode(QBU_Splash.this, false);
                                gotoNextPage();
                            }
                        });
                        alert.setNegativeButton(getString(R.string.qbu_no_thanks), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                gotoNextPage();
                            }
                        });
                        // Not cancelable, so the user must press a button. A back-press dismissal
                        // would leave the splash screen with no path to gotoNextPage.
                        alert.setCancelable(false);
                        alert.show();
                    } else {
                        if (LogReporter.isExistLoggerFile(getApplicationContext())) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(QBU_Splash.this, R.style.qbu_AlertDialogStyle);
                            alert.setTitle(getString(R.string.qbu_diagnostic_logging));
                            alert.setMessage(getString(R.string.qbu_message_clean_logger));
                            alert.setPositiveButton(getString(R.string.qbu_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    LogReporter.cleanLoggerFile(QBU_Splash.this);
                                    gotoNextPage();
                                }
                            });
                            alert.setNegativeButton(getString(R.string.qbu_no_thanks), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    gotoNextPage();
                                }
                            });
                            alert.setCancelable(false);
                            alert.show();
                        } else {
                            gotoNextPage();
                        }
                    }
                }
            } catch(Exception e) {
                // Any failure shows a toast and leaves the splash screen open without navigating.
                DebugToast.show(getApplication(), "Something error happens !", Toast.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    };

    /**
     * The default hook lets the runnable continue straight to the dialogs or to navigation.
     */
    protected boolean mainTask() {
        return true;
    }

    /**
     * May return null, in which case gotoNextPage only finishes the splash screen.
     */
    protected abstract Intent getNextPageIntent();

    protected abstract int getIDimgProtraitSplash();

    protected abstract int getIDimgLandscapeSplash();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindowManager().getDefaultDisplay().getSize(m_pointDisplaySize);
        try {
            if (m_llSplash != null) {
                // A 1920x1080 display gives the landscape image. A square or taller display gives
                // the portrait one.
                int imgId = (m_pointDisplaySize.x > m_pointDisplaySize.y)?getIDimgLandscapeSplash():getIDimgProtraitSplash();
                m_llSplash.setBackgroundResource(imgId);
            }

        }catch(Exception e){
            DebugToast.show(getApplication(), "Something error happens !", Toast.LENGTH_LONG);
            e.printStackTrace();
            // A failure while swapping the image closes the splash screen.
            finish();
        }
    }

    @Override
    protected boolean preLoadLayout()
    {
        try {
            // The full-screen flag is set before the layout is loaded. The method returns false
            // only if setting the flags throws.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected boolean initControl() {
        if (!super.initControl()) {
            return false;
        }
        try {

            // A launcher MAIN intent reaching an instance that is not the task root means the app
            // already has a task, so this extra splash instance finishes.
            if (!isTaskRoot()) {
                final Intent intent = getIntent();
                final String intentAction = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                    finish();
                }
            }

            if(mActionBar!=null) {
                mActionBar.hide();
            }

            m_llSplash = (LinearLayout) findViewById(R.id.qbu_ll_Splash);
            getWindowManager().getDefaultDisplay().getSize(m_pointDisplaySize);

            if(m_llSplash!=null) {
                int imgId = (m_pointDisplaySize.x > m_pointDisplaySize.y)?getIDimgLandscapeSplash():getIDimgProtraitSplash();
                m_llSplash.setBackgroundResource(imgId);
            }
            // Starts the countdown. The same runnable object is used so onDestroy can remove
            // exactly this post.
            m_Handler.postDelayed(mainRunnable, m_nTimeout);
            return true;
        } catch (Exception e) {
            DebugToast.show(getApplication(), "Something error happens !", Toast.LENGTH_LONG);
            e.printStackTrace();
            finish();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending runnable so a destroyed splash screen does not open dialogs or start
        // the next page.
        m_Handler.removeCallbacks(mainRunnable);
        if(m_llSplash!=null) {
            m_llSplash = null;
        }
    }

    protected void gotoNextPage(){
        Intent nextIntent = getNextPageIntent();
        if(nextIntent!=null) {
            startActivity(nextIntent);
        }
        // Finishes even when no next intent exists, so the splash screen never stays on the back
        // stack.
        finish();
    }

}
