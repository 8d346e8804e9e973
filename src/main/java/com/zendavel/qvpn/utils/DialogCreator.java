/*
 * Creates and shows dialogs on the main thread: a transparent waiting dialog driven by handler
 * messages, message dialogs with one OK button, and a spinner progress dialog. Callers get a
 * Handler from getWaitingDialogHandler and send WAITING_DIALOG_SHOW, then WAITING_DIALOG_DISMISS.
 * The handler builds the dialog through showTransparentDialog and holds it weakly between
 * messages. Every infoDialog overload calls showInfoDialog, passing INVALID_RES_ID when the
 * default theme is wanted. Dialog creation is skipped when BaseActivity.isInactive reports the
 * activity inactive.
 */
package com.zendavel.qvpn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.core.ui.dialogs.TransparentDialog;
import com.zendavel.qvpn.debugtools.QnapLog;

import java.lang.ref.WeakReference;

public class DialogCreator {

	/**
	 * The message codes TransparentDialogHandler acts on; any other what value falls to the
	 * default branch and is ignored.
	 */
	public final static int WAITING_DIALOG_SHOW = 1;
	public final static int WAITING_DIALOG_DISMISS = 2;
	/**
	 * Sentinel theme id that makes showInfoDialog use the AlertDialog.Builder constructor without
	 * a theme.
	 */
	private final static int INVALID_RES_ID = -1;

	private DialogCreator() {
        // hide constructor
    }

	/**
	 * Resolves the string resource through the activity, then delegates to the String overload.
	 * Returns null for a null activity, so callers must check before sending messages.
	 */
	public static Handler getWaitingDialogHandler(Activity activity, int res, boolean cancelableByTouchOutside, DialogInterface.OnKeyListener onKeyListener) {
		if(activity == null) {
			return null;
		} else {
			return getWaitingDialogHandler(activity, ResUtils.getString(activity, res), cancelableByTouchOutside, onKeyListener);
		}
	}

	public static Handler getWaitingDialogHandler(Activity activity, String msg, boolean cancelableByTouchOutside, DialogInterface.OnKeyListener onKeyListener) {
		if(activity == null) {
			return null;
		}
		// The no-argument Handler constructor binds to the calling thread's looper, and
		// handleMessage drops messages off the main looper, so this must be called on the main
		// thread for SHOW and DISMISS to have any effect.
		return new TransparentDialogHandler(activity, msg, cancelableByTouchOutside, onKeyListener);
	}

    /**
     * Holds the activity and dialog weakly, so pending messages don't keep them alive; the listener
     * and message are also kept strongly so they outlive the handler's caller. A collected
     * referent makes get() return null; the resulting exception is swallowed on
     * show and logged on dismiss.
     */
    private static class TransparentDialogHandler  extends Handler {

        private final WeakReference<Activity> mActivity;
        private final boolean mDialogCanceledOnTouchOutside;
        private final WeakReference<DialogInterface.OnKeyListener> mOnKeyListener;
	    /**
	     * Starts empty, is replaced after each SHOW that builds a dialog, and is cleared on every
	     * DISMISS.
	     */
	    private WeakReference<Dialog> mWaitingDialog;
		private final WeakReference<CharSequence> mMessage;
		private final DialogInterface.OnKeyListener mOnKeyListenerHolder;
		private final CharSequence mMessageHolder;

		TransparentDialogHandler(Activity activity, CharSequence message, boolean cancelableByTouchOutside, DialogInterface.OnKeyListener onKeyListener) {
		    this.mActivity = new WeakReference<>(activity);
		    this.mDialogCanceledOnTouchOutside = cancelableByTouchOutside;
		    this.mOnKeyListenerHolder = onKeyListener;
		    this.mOnKeyListener = new WeakReference<>(onKeyListener);
            mWaitingDialog = new WeakReference<>(null);
            this.mMessageHolder = message;
            this.mMessage = new WeakReference<>(message);
        }

        @Override
        public void handleMessage(Message message) {
            // Dialogs may only be touched on the UI thread, so messages handled on any other
            // looper are dropped without a trace.
            if(Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }

            switch (message.what) {
                case WAITING_DIALOG_SHOW:
                    try {
                        // A dialog from an earlier SHOW that is still visible blocks this one, so
                        // repeated SHOW messages never stack dialogs.
                        if(mActivity.get().isFinishing() || mWaitingDialog.get() != null && mWaitingDialog.get().isShowing()) {
                            break;
                        }
                        // showTransparentDialog has already called show() and returns null off the
                        // main thread or for an inactive activity, which the null check below
                        // covers.
                        Dialog dialog = DialogCreator.showTransparentDialog(mActivity.get(), mDialogCanceledOnTouchOutside, true, mMessage.get().toString(), mOnKeyListener.get(), null);
                        mWaitingDialog = new WeakReference<>(dialog);
                        if(mWaitingDialog.get() != null) {
                            mWaitingDialog.get().show();
                        }
                    } catch (Exception e) {
                        // error.. eat it
                    }
                    break;
                case WAITING_DIALOG_DISMISS:
                    try {
                        // The dialog is dismissed only while it is still showing and its activity
                        // is not finishing.
                        if (mWaitingDialog.get() != null && mWaitingDialog.get().isShowing() && !mActivity.get().isFinishing()) {
                            mWaitingDialog.get().dismiss();
                        }
                    } catch (Exception e) {
                        QnapLog.e(e);
                    }
	                // Cleared even when dismiss was skipped or threw, so a stale reference cannot
	                // block the next SHOW.
	                mWaitingDialog.clear();
                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Returns null off the main thread or when the activity is inactive. Setup errors are
	 * swallowed and the dialog is returned anyway, possibly never shown. With cancelableByKeyBack
	 * false and a listener given, back does not cancel the dialog, but the listener still receives
	 * the key.
	 */
	public static Dialog showTransparentDialog(Activity activity, boolean cancelableByTouchOutside, final boolean cancelableByKeyBack, String message, final DialogInterface.OnKeyListener onKeyListener, DialogInterface.OnCancelListener onCancelListener) {
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			return null;
		}

		boolean isAcitivityInactive = BaseActivity.isInactive(activity);
		if (isAcitivityInactive) {
			return null;
		}

		Dialog dialog = new TransparentDialog(activity, R.style.Theme_AppCompat_DayNight_NoActionBar);
		try {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// The key action is not checked, so this runs for both the down and the up
					// event of a back press. Returning false leaves the default handling in place,
					// and setCancelable below decides whether that default handling cancels.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (cancelableByKeyBack)
							dialog.cancel();
						if (onKeyListener != null)
							onKeyListener.onKey(dialog, keyCode, event);
					}
					return false;
				}
			});
			dialog.setCancelable(cancelableByKeyBack);
			dialog.setCanceledOnTouchOutside(cancelableByTouchOutside);
			dialog.setOnCancelListener(onCancelListener);
			// If the layout has no load_wording view, the exception it causes skips show(), and
			// the unshown dialog is returned.
			TextView wordingTv = (TextView) dialog.findViewById(R.id.load_wording);
			wordingTv.setText(message);
			dialog.show();
		} catch (Exception e) {
			// don't do anything, eat the exception
		}

		return dialog;
	}

	/**
	 * Builds a non-cancelable dialog whose OK button runs the optional listener before dismissing.
	 * Only an Activity context is checked for being inactive; other contexts always go through to
	 * the builder.
	 */
	private static void showInfoDialog(Context context, String msg, final DialogInterface.OnClickListener okClickListener, int themeId) {
        boolean isAcitivityInactive = context instanceof Activity && BaseActivity.isInactive((Activity) context);
        if (isAcitivityInactive) {
            return;
        }

        AlertDialog.Builder localBuilder;
        // INVALID_RES_ID selects the builder's default theme; any other value is passed through as
        // a theme resource.
        if (themeId == INVALID_RES_ID) {
            localBuilder = new AlertDialog.Builder(context);
        } else {
            localBuilder = new AlertDialog.Builder(context, themeId);
        }
        localBuilder.setMessage(msg).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (okClickListener != null) {
                    okClickListener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
        localBuilder.create().show();
    }

	public static void infoDialog(Context context, String msg, DialogInterface.OnClickListener okClickListener){
        showInfoDialog(context, msg, okClickListener, INVALID_RES_ID);
    }

	public static void infoDialog(Context context, String msg, int themeId){
		showInfoDialog(context, msg, null, themeId);
	}
	
	public static void infoDialog(Context context, String msg) {
        showInfoDialog(context, msg, null, INVALID_RES_ID);
    }

	/**
	 * Here msg is a string resource id, resolved through the context's resources.
	 */
	public static void infoDialog(Context context, int msg) {
        showInfoDialog(context, context.getResources().getString(msg), null, INVALID_RES_ID);
    }

	public static void infoDialog(Context context, int msg, final DialogInterface.OnClickListener okClickListener) {
        showInfoDialog(context, context.getResources().getString(msg), okClickListener, INVALID_RES_ID);
    }

	/**
	 * Reads the text through ResUtils.getString(int), which throws if ResUtils.init has not run.
	 * ProgressDialog.show has already displayed the dialog before the setters below repeat its
	 * style, cancelable and indeterminate settings.
	 */
	public static ProgressDialog showProgressBar(Context parent, int resId, boolean isCancelable) {
		ProgressDialog progressBar = ProgressDialog.show(parent, null, ResUtils.getString(resId), true, isCancelable);
		Log.e("RESSSSSSS", ResUtils.getString(resId));
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.setCancelable(isCancelable);
		progressBar.setIndeterminate(true);
		return progressBar;
	}

}
