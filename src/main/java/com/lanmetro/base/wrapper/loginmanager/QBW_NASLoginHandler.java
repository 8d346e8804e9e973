package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.concurrent.CountDownLatch;

/**
 * Runs one NAS login through QBW_SessionManager on a worker thread and reports it once through
 * QBW_LoginStatusListener.loginFinished. Result codes: 0 when the login ended (the session has a
 * sid, or getErrorCode() tells why not: 1 no network), 52 cancelled or firmware too old (the
 * session then carries the firmware version when known), 53 the NAS could not be reached, 54 its
 * certificate is not trusted, 60 the myQNAPcloud name is unknown, 61 the cloud account sign-in
 * expired, 62 wrong user name or password, 63 the account may not log in.
 * An HTTP server that redirects to HTTPS is logged into again over HTTPS, and a NAS asking for
 * 2-step verification gets the code from a dialog.
 */
public class QBW_NASLoginHandler {
    public static final int LAUNCH_BEHAVIOR_SHOW_PROGRESS = 1;

    public static final int RESULT_CANCELLED = 52;
    public static final int RESULT_CONNECTION_FAILED = 53;
    public static final int RESULT_CERTIFICATE_NOT_TRUSTED = 54;
    public static final int RESULT_MYQNAPCLOUD_NAME_UNKNOWN = 60;
    public static final int RESULT_CLOUD_TOKEN_INVALID = 61;
    public static final int RESULT_WRONG_ACCOUNT = 62;
    public static final int RESULT_ACCESS_DENIED = 63;

    private final Context mContext;
    private final QBW_AuthenticationAPI mAuthAPI;
    private final int mLaunchBehavior;
    private final boolean mSupportRedirect;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final QBW_CommandResultController mController = new QBW_CommandResultController(true);
    private volatile int mErrorCode = 0;
    private ProgressDialog mProgressDialog = null;
    private AlertDialog mCodeDialog = null;
    private EditText mCodeInput = null;
    private volatile CountDownLatch mCodeLatch = null;
    private volatile String mCode = null;

    private QBW_NASLoginHandler(Builder builder) {
        mContext = builder.context;
        mAuthAPI = builder.authAPI;
        mLaunchBehavior = builder.launchBehavior;
        mSupportRedirect = builder.supportRedirect;
    }

    public static class Builder {
        private final Context context;
        private QBW_AuthenticationAPI authAPI;
        private int launchBehavior = 0;
        private boolean supportRedirect = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQBW_AuthenticationAPI(QBW_AuthenticationAPI api) {
            authAPI = api;
            return this;
        }

        /** LAUNCH_BEHAVIOR_SHOW_PROGRESS shows the progress dialog while logging in; otherwise the caller shows it. */
        public Builder setLaunchBehavior(int behavior) {
            launchBehavior = behavior;
            return this;
        }

        public Builder setSupportRedirect(boolean support) {
            supportRedirect = support;
            return this;
        }

        public QBW_NASLoginHandler create() {
            return new QBW_NASLoginHandler(this);
        }
    }

    /**
     * Logs into the server, at the given address when it is a redirect target (connect type 8),
     * otherwise at the first of the server's addresses that answers. Returns at once.
     */
    public void NASLoginWithUDP(final QBW_LoginStatusListener listener, final QCL_Server server, final QCL_IPInfoItem ipInfoItem) {
        if (mLaunchBehavior == LAUNCH_BEHAVIOR_SHOW_PROGRESS) {
            showProgressDialog();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                QCL_Session session = new QCL_Session();
                int result = 0;
                try {
                    session = login(listener, server, ipInfoItem);
                    result = getLoginResult(session, server);
                } catch (Exception e) {
                    DebugLog.log(e);
                    mErrorCode = 2;
                    result = RESULT_CONNECTION_FAILED;
                }
                if (session.getServer() == null) {
                    session.setServer(server);
                }
                if (result != 0 || session.getSid().isEmpty()) {
                    disableProgressDialog();
                }
                listener.loginFinished(result, session, mController);
            }
        }).start();
    }

    private QCL_Session login(QBW_LoginStatusListener listener, QCL_Server server, QCL_IPInfoItem ipInfoItem) throws InterruptedException {
        if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
            mErrorCode = 1;
            return new QCL_Session();
        }
        QBW_SessionManager manager = QBW_SessionManager.getSingletonObject();
        QBW_SessionManagerConfiguration configuration = new QBW_SessionManagerConfiguration(
                mContext.getApplicationContext(), mAuthAPI, listener, mSupportRedirect);
        manager.init(configuration);
        manager.setLoginStatusListener(listener);

        QCL_Session session = acquire(manager, server, ipInfoItem, configuration);
        if (session.getSid().isEmpty() && mController.getErrorCode() == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR && mSupportRedirect && !server.isSSL()) {
            // the NAS only accepts HTTPS: log in again over HTTPS
            listener.updateServerAsForceSSL(server);
            listener.sslNotificationError(1);
            server.setSSL("1");
            session = acquire(manager, server, ipInfoItem, configuration);
            listener.sslNotificationError(0);
        }
        while (session.getSid().isEmpty() && mController.getErrorCode() == QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION && !mController.isCancelled()) {
            String code = askSecurityCode(listener);
            if (code == null) {
                mController.cancel();
                break;
            }
            mController.setSecurityCode(code);
            session = manager.acquireSessionTwoStepVerification(server, mController, QBW_CommandResultController.TWO_STEP_VERIFY_BY_CODE);
        }
        mErrorCode = mController.getErrorCode();
        return session;
    }

    /** A cached session is verified with the NAS before it is used again. */
    private QCL_Session acquire(QBW_SessionManager manager, QCL_Server server, QCL_IPInfoItem item,
                                QBW_SessionManagerConfiguration configuration) {
        if (item != null && item.getConnectIPType() == QCL_IPInfoItem.RedirectIP) {
            return manager.acquireSession(server, item, mController);
        }
        return manager.acquireSession(server, false, false, mController, configuration, true);
    }

    private int getLoginResult(QCL_Session session, QCL_Server server) {
        if (mController.isCancelled()) return RESULT_CANCELLED;
        if (!session.getSid().isEmpty() || mErrorCode == QCL_LoginResult.LOGIN_NO_NETWORK) return 0;
        switch (mErrorCode) {
            case QCL_LoginResult.LOGIN_NAS_FW_ERROR:
                session.setFirmwareVersion(probeFirmware(server));
                return RESULT_CANCELLED;
            case QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD:
                return RESULT_WRONG_ACCOUNT;
            case QCL_LoginResult.LOGIN_QGENIE_GUEST_NO_PERMISSION:
            case QCL_LoginResult.LOGIN_QMANAGER_NO_PERMISSION:
                return RESULT_ACCESS_DENIED;
            case QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION:
            case QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE:
                return RESULT_CERTIFICATE_NOT_TRUSTED;
        }
        if (mController.getVlinkErrorCode() == 1013001) return RESULT_CLOUD_TOKEN_INVALID;
        if (QCL_QNAPCommonResource.checkHasQNAPcloudName(server.getHost())
                && mController.getCloudWithVlinkStatus() == QBW_CommandResultController.CLOUD_VLINK_STATUS_FAILED) {
            return RESULT_MYQNAPCLOUD_NAME_UNKNOWN;
        }
        return RESULT_CONNECTION_FAILED;
    }

    /** The firmware version of the NAS last tried, read from its login page; "" when it does not answer. */
    private String probeFirmware(QCL_Server server) {
        QCL_IPInfoItem item = new QCL_IPInfoItem(mController.getLastConnectionIP(), server.getPort(), -1, 0,
                QCL_IPInfoItem.InternalPort, true, false);
        return QBW_LoginHelper.checkUrlIsExist(mContext, item, server, 6, new QBW_CommandResultController()).getNasFirmware();
    }

    /** Shows the code dialog and waits for the user; null when cancelled or no screen can show it. */
    private String askSecurityCode(QBW_LoginStatusListener listener) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        mCode = null;
        mCodeLatch = latch;
        listener.notifyTwoStepVerification(true);
        disableProgressDialog();
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canShowDialog()) {
                    latch.countDown();
                    return;
                }
                mCodeInput = new EditText(mContext);
                mCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                mCodeDialog = new AlertDialog.Builder(mContext)
                        .setTitle("2-step verification code")
                        .setView(mCodeInput)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCode = mCodeInput.getText().toString().trim();
                                latch.countDown();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                latch.countDown();
                            }
                        })
                        .show();
            }
        });
        latch.await();
        mCodeLatch = null;
        listener.notifyTwoStepVerification(false);
        return mCode;
    }

    /** Puts a code (e.g. pasted from the clipboard) into the open 2-step verification dialog. */
    public void setSecurtiyCode(final String code) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mCodeInput != null) mCodeInput.setText(code);
            }
        });
    }

    /** Stops the login the user gave up on; it then ends with RESULT_CANCELLED. */
    public void cancelLoginProcess() {
        mController.cancel();
        CountDownLatch latch = mCodeLatch;
        if (latch != null) latch.countDown();
    }

    /** Stops the login and closes the handler's dialogs. */
    public void cancel() {
        cancelLoginProcess();
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mCodeDialog != null && mCodeDialog.isShowing()) mCodeDialog.dismiss();
            }
        });
        disableProgressDialog();
    }

    /** Why the login failed: 1 no network, 2 NAS not reached, 3 wrong account, 11 firmware too old, ... */
    public int getErrorCode() {
        return mErrorCode;
    }

    public void showProgressDialog() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (!canShowDialog() || progressDialogIsShowing()) return;
                mProgressDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.preparing), true, true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cancelLoginProcess();
                            }
                        });
            }
        });
    }

    public void disableProgressDialog() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (progressDialogIsShowing()) mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        });
    }

    public boolean progressDialogIsShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    private boolean canShowDialog() {
        return mContext instanceof Activity && !((Activity) mContext).isFinishing();
    }

    private void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mUiHandler.post(runnable);
        }
    }
}
