/*
 * Shows a progress dialog above other windows that can be turned into a status-bar notification
 * and back again. Callers set options with setDialogParam, call show, then push updates through
 * setDialogProgress, setDialogMessage and the completed or failed setters. Each update is posted
 * to the main looper. It goes to the dialog while mIsDialogShowing is true, and otherwise to the
 * notification if one was built. Cancelling the dialog or pressing the positive button builds the
 * notification, and tapping it sends a broadcast back to mBroadcastReceiver, which reopens the
 * same dialog. setDialogTerminated unregisters the receiver and releases the dialog, the
 * notification and the context.
 */
package com.zendavel.qvpn.core.ui.dialogs;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.core.app.NotificationCompat;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.notification.NotificationsHelper;

public class SimpleProgressDialog {

    /**
     * Broadcast action sent by the notification's content intent and matched by the receiver
     * registered in the constructor.
     */
    public final static String NOTIFI_ACTION = "com.android.qnap.Qsync.NotificationReceiver";
    public static final String INTENT_EXTRA_NOTIFI_ID = "com.android.qnap.Qsync.intent_extra_notifi_id";
    /**
     * Platform small icon that setDialogProgressCompleted switches the notification to.
     */
    public static final int NOTIFI_ICON_COMPLETED = android.R.drawable.ic_input_get;
    private Context mContext = null;
    private AlertDialog mDialog = null;
    private AlertDialog.Builder builder;
    /**
     * Routes every update: true sends it to the dialog and false to the notification. showDialog
     * and resumeDialog set it, and the cancel and dismiss listeners clear it.
     */
    private boolean mIsDialogShowing = false;

    /**
     * These fields keep the last title, message and progress, so that showNotification and
     * resumeDialog can rebuild either view from them.
     */
    private String mTitle = "";
    private CharSequence mMessage = "";
    private boolean mIsShowProgress = true;
    private boolean mIsProgressIndeterminate = true;
    private boolean mCanceledOnTouchOutside = false;
    private int mProgressValue = 0;
    /**
     * Serves as the notification id and as the PendingIntent request code. It must match the
     * broadcast extra for the receiver to reopen this dialog.
     */
    private int mNotificationId = 10001;
    private int mNotificationIconResId;
    private int mPositiveButtonResId;
    private View.OnClickListener mPositiveButtonOnClickListener;
    private int mNegativeButtonResId;
    private View.OnClickListener mNegativeButtonOnClickListener;
    private int mNeutralButtonResId;
    private View.OnClickListener mNeutralButtonButtonOnClickListener;

    private NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder mNotificationBuilder = null;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Stays -1 when the intent or the extra is missing. Only a broadcast carrying this
            // instance's id reopens the dialog, so instances with other ids ignore it.
            int notifiID = -1;

            if (intent != null) {
                notifiID = intent.getIntExtra(INTENT_EXTRA_NOTIFI_ID, -1);
            }

            if (notifiID == mNotificationId && mDialog != null) {
                resumeDialog();
            }

        }
    };

    public SimpleProgressDialog(Context context) {

        mContext = context;
        builder = new AlertDialog.Builder(context);

        IntentFilter intentFilter = new IntentFilter(NOTIFI_ACTION);
        // Registered here and unregistered only in setDialogTerminated, so each instance must end
        // with that call.
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);

    }

    /**
     * Only stores the options; they take effect on the next showDialog, so call this before show.
     */
    public void setDialogParam(String title, String msg, boolean isShowProgress,
                               boolean isProgressIndeterminate, boolean canceledOnTouchOutside,
                               int notificationId, int notificationIconResId,
                               int positiveButtonResId, View.OnClickListener positiveButtonOcl,
                               int negativeButtonResId, View.OnClickListener negativeButtonOcl,
                               int neutralButtonResId, View.OnClickListener neutralButtonOcl){
        mTitle                             = title;
        mMessage                           = msg;
        mIsShowProgress                    = isShowProgress;
        mIsProgressIndeterminate           = isProgressIndeterminate;
        mCanceledOnTouchOutside            = canceledOnTouchOutside;
        mNotificationId                    = notificationId;
        mNotificationIconResId             = notificationIconResId;
        mPositiveButtonResId               = positiveButtonResId;
        mPositiveButtonOnClickListener     = positiveButtonOcl;
        mNegativeButtonResId               = negativeButtonResId;
        mNegativeButtonOnClickListener     = negativeButtonOcl;
        mNeutralButtonResId                = neutralButtonResId;
        mNeutralButtonButtonOnClickListener= neutralButtonOcl;
    }

    /**
     * Builds a fresh dialog from the stored fields on every call and must run on the main thread;
     * show wraps it for callers on other threads.
     */
    public void showDialog() {

        mIsDialogShowing = true;

        final View view = View.inflate(mContext, R.layout.qbu_progress_dialog, null);

        final ViewGroup btn_pos_Layout = view.findViewById(R.id.button_positive_layout);
        final ViewGroup btn_neg_Layout = view.findViewById(R.id.button_negative_layout);
        final ViewGroup btn_neu_Layout = view.findViewById(R.id.button_neutral_layout);

        final Button button_positive = (Button) view.findViewById(R.id.button_positive);
        final Button button_negative = (Button) view.findViewById(R.id.button_negative);
        final Button button_neutral  = (Button) view.findViewById(R.id.button_neutral);

        // A button resource id above zero shows that button with a listener; zero or below hides
        // its whole layout.
        if(mPositiveButtonResId > 0){
            button_positive.setText(mPositiveButtonResId);
            button_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss, unlike cancel, does not trigger the cancel listener, so this button
                    // calls showNotification itself.
                    mDialog.dismiss();
                    if(mPositiveButtonOnClickListener!=null)
                        mPositiveButtonOnClickListener.onClick(v);
                    // change the progress dialog to notification
                    showNotification();
                }
            });
            btn_pos_Layout.setVisibility(View.VISIBLE);
        } else {
            btn_pos_Layout.setVisibility(View.GONE);
        }

        if(mNegativeButtonResId > 0){
            button_negative.setText(mNegativeButtonResId);
            button_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No notification is built on this path, so later updates only change the
                    // stored fields.
                    mDialog.dismiss();
                    if(mNegativeButtonOnClickListener!=null)
                        mNegativeButtonOnClickListener.onClick(v);
                }
            });
            btn_neg_Layout.setVisibility(View.VISIBLE);
        } else {
            btn_neg_Layout.setVisibility(View.GONE);
        }

        if(mNeutralButtonResId > 0) {
            button_neutral.setText(mNeutralButtonResId);
            button_neutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if(mNeutralButtonButtonOnClickListener!=null)
                        mNeutralButtonButtonOnClickListener.onClick(v);
                }
            });
            btn_neu_Layout.setVisibility(View.VISIBLE);
        } else {
            btn_neu_Layout.setVisibility(View.GONE);
        }

        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        mDialog = builder.create();

        mDialog.setView(view);
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        // This call posts to the main looper, so the progress bar is set up after mDialog.show
        // below has run and mIsDialogShowing is already true.
        setDialogProgress(mProgressValue);

        // An overlay window type lets the dialog appear above other apps' windows. From Android
        // 8.0 TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT, and both need the
        // draw-over-other-apps permission.
        mDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // A back press, or an outside touch when allowed, cancels the dialog and moves it to a
        // notification; the dismiss listener also runs after a cancel.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mIsDialogShowing = false;
                showNotification();
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIsDialogShowing = false;
            }
        });
        mDialog.show();

    }

    public void show() {
        // Posting lets callers on any thread open the dialog; the build happens later on the main
        // thread.
        final Handler handler = new Handler(mContext.getMainLooper());
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        };
        handler.post(r);
    }

    public final void setDialogProgress(final int value) {
        // The null check runs on the caller's thread, so updates sent before showDialog has
        // created the dialog are dropped, not queued.
        if (mDialog == null) {
            return;
        }
        final Handler handler = new Handler(mContext.getMainLooper());
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Stored first so that a later showNotification or resumeDialog restores the
                // latest value.
                mProgressValue = value;
                if (mIsDialogShowing) {
                    ProgressBar progressBar = null;
                    if(mDialog!=null)
                        progressBar = (ProgressBar)mDialog.findViewById(R.id.qbu_dialog_progressBar);
                    if (progressBar != null) {
                        if (mIsProgressIndeterminate) {
                            // Indeterminate mode records 100, so showNotification later takes its
                            // indeterminate branch with setProgress(100, 100, true).
                            mProgressValue = 100;
                            progressBar.setIndeterminate(true);
                            progressBar.setProgress(mProgressValue);
                        } else {
                            progressBar.setIndeterminate(false);
                            progressBar.setProgress(value);
                        }
                        progressBar.setVisibility(mIsShowProgress ?View.VISIBLE:View.GONE);
                    }
                } else {
                    if (mNotificationBuilder != null) {
                        if (mIsShowProgress) {
                            // Progress is out of 100: a value of 40 draws the bar at 40 of 100,
                            // while a max of 0 removes the bar.
                            mNotificationBuilder.setProgress(100, value, mIsProgressIndeterminate);
                        } else {
                            mNotificationBuilder.setProgress(0, 0, mIsProgressIndeterminate);
                        }
                        // Notifying again with the same id replaces the existing notification
                        // instead of adding another.
                        mNotificationManager.notify(mNotificationId, mNotificationBuilder.build());
                    }
                }
            }
        };

        handler.post(r);
    }

    public final void setDialogMessage(final CharSequence message) {
        if (mDialog == null) {
            return;
        }

        final Handler handler = new Handler(mContext.getMainLooper());
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                mMessage = message;
                if (mIsDialogShowing && mDialog != null) {
                    mDialog.setMessage(message);
                } else {
                    // Without a builder, as after a button dismissed the dialog, the message is
                    // only kept in mMessage.
                    if (mNotificationBuilder != null) {
                        mNotificationBuilder.setContentText(message);
                        mNotificationManager.notify(mNotificationId, mNotificationBuilder.build());
                    }
                }
            }
        };

        handler.post(r);
    }

    public final void setDialogProgressCompleted(final String title, final String message, final boolean isShowProgress) {
        if (mDialog == null) {
            return;
        }

        final Handler handler = new Handler(mContext.getMainLooper());
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                mTitle = title;
                mMessage = message;
                mProgressValue = 100;
                // An indeterminate bar is hidden whatever isShowProgress says: true with an
                // indeterminate bar gives false, so a later notification shows no bar.
                mIsShowProgress = isShowProgress && !mIsProgressIndeterminate;
                mNotificationIconResId = NOTIFI_ICON_COMPLETED;
                if (mIsDialogShowing && mDialog != null) {

                    mDialog.setTitle(title);
                    mDialog.setMessage(message);

                    ProgressBar progressBar = (ProgressBar)mDialog.findViewById(R.id.qbu_dialog_progressBar);
                    if (progressBar != null) {
                        if (mIsProgressIndeterminate) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setProgress(mProgressValue);
                            progressBar.setVisibility(isShowProgress ? View.VISIBLE:View.GONE);
                        }
                    }
                } else {
                    if (mNotificationBuilder != null) {
                        mNotificationBuilder.setContentTitle(title);
                        mNotificationBuilder.setContentText(message);
                        mNotificationBuilder.setSmallIcon(mNotificationIconResId);
                        // A max of 0 removes the progress bar from the finished notification.
                        mNotificationBuilder.setProgress(0, 0, false);

                        mNotificationManager.notify(mNotificationId, mNotificationBuilder.build());
                    }
                }
            }
        };

        handler.post(r);
    }

    public final void setDialogProgressFailed(final String title, final String message, final boolean isShowProgress) {
        if (mDialog == null) {
            return;
        }

        final Handler handler = new Handler(mContext.getMainLooper());
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                mTitle = title;
                mMessage = message;
                mIsShowProgress = isShowProgress;
                if (mIsDialogShowing && mDialog != null) {

                    mDialog.setTitle(title);
                    mDialog.setMessage(message);

                    ProgressBar progressBar = (ProgressBar) mDialog.findViewById(R.id.qbu_dialog_progressBar);
                    if (progressBar != null) {
                        if(mIsProgressIndeterminate)
                            progressBar.setVisibility(View.GONE);
                        else {
                            // The failure path leaves mProgressValue at its last value, so a
                            // determinate bar stays where it stopped.
                            progressBar.setProgress(mProgressValue);
                            progressBar.setVisibility(isShowProgress?View.VISIBLE:View.GONE);
                        }
                    }
                } else {
                    if (mNotificationBuilder != null) {
                        mNotificationBuilder.setContentTitle(title);
                        mNotificationBuilder.setContentText(message);
                        // The failure path keeps the caller's icon; only the completed path swaps
                        // it.
                        mNotificationBuilder.setSmallIcon(mNotificationIconResId);
                        mNotificationBuilder.setProgress(0, 0, false);
                        mNotificationManager.notify(mNotificationId, mNotificationBuilder.build());
                    }
                }
            }
        };

        handler.post(r);
    }

    public final void setDialogTerminated() {

        mContext.unregisterReceiver(mBroadcastReceiver);

        if(builder!=null)
            builder = null;

        if(mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (mNotificationManager != null) {
            mNotificationManager.cancel(mNotificationId);
            mNotificationManager   = null;
            mNotificationBuilder   = null;
        }

        mContext = null;

    }

    private void showNotification() {

        // The manager field is assigned inside the condition. If the service is unavailable no
        // builder is made, and later updates only change the fields.
        if ((mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)) == null) {
            return;
        }

        mNotificationBuilder   = new NotificationCompat.Builder(mContext);
        mNotificationBuilder.setContentTitle(mTitle)
                .setContentText(mMessage);

        mNotificationBuilder.setSmallIcon(mNotificationIconResId);

        // On Android 8.0 and later a notification needs an existing channel, so the helper call
        // comes before the channel id is set and notify is called.
        NotificationsHelper.createNotificationChannel(mNotificationManager);
        mNotificationBuilder.setChannelId("com.zendavel.qvpn.notification.NAS_CHANNEL");

        // Determinate progress at 100 drops the bar with (0, 0, false). Indeterminate progress,
        // forced to 100, keeps a spinning bar. Any other value, such as 60, shows 60 of 100. With
        // mIsShowProgress false, no bar is set.
        if (mIsShowProgress) {
            if (mProgressValue == 100) {
                if (!mIsProgressIndeterminate) {
                    mNotificationBuilder.setProgress(0, 0, false);
                } else {
                    mNotificationBuilder.setProgress(100, mProgressValue, true);
                }
            } else {
                mNotificationBuilder.setProgress(100, mProgressValue, false);
            }
        }

        Intent start = new Intent(NOTIFI_ACTION);
        start.putExtra(INTENT_EXTRA_NOTIFI_ID, mNotificationId);

        // Using the notification id as the request code keeps one PendingIntent per id, and
        // FLAG_UPDATE_CURRENT refreshes its extra if that intent already exists.
        PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, mNotificationId, start, PendingIntent.FLAG_UPDATE_CURRENT);

        mNotificationBuilder.setContentIntent(contentIntent);

        mNotificationManager.notify(mNotificationId, mNotificationBuilder.build());

    }

    /**
     * Called from the receiver when the notification is tapped. It reuses the existing mDialog
     * instead of building a new one as showDialog does.
     */
    private void resumeDialog() {

        final Handler handler = new Handler(mContext.getMainLooper());
        final Runnable r = new Runnable() {

            @Override
            public void run() {

                if (mNotificationManager != null) {
                    mNotificationManager.cancel(mNotificationId);
                }

                // Set before setDialogProgress is posted below, so that call targets the dialog's
                // bar and not the cancelled notification.
                mIsDialogShowing = true;

                if(mDialog != null) {
                    mDialog.setTitle(mTitle);
                    mDialog.setMessage(mMessage);
                    setDialogProgress(mProgressValue);
                    mDialog.show();

                }

            }

        };
        handler.post(r);

    }

}
