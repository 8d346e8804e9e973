/*
 * Shows one cloud account's details and lets the user sign out of it, handing the result back to
 * the calling activity. init reads the account string and the button flags from an Intent stored
 * in the fragment arguments. It then fills the view from locally stored account data and starts a
 * worker thread that runs the subclass's updateQidInfo when the network is available. The worker
 * then messages updateQIDUIHandler, which fills the view again from the refreshed data. The logout
 * menu item opens a three-button or a two-button sign-out dialog; a confirmed choice sets
 * RESULT_OK with the account and the keep-device flag and finishes the activity, while back sets
 * RESULT_CANCELED.
 */
package com.lanmetro.base.ui.activity.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.ui.widget.imageprocess.QBU_ThumbnailDecoderV2;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;

public abstract class QBU_QidDetailFragment extends QBU_BaseFragment {

    /**
     * Root of the content layout, set in init; updateDetailUI and the image listener look up all
     * their views in it, so both rely on init having run.
     */
    private View mRootView = null;
    public final static String ACCOUNT_INFO = "ACCOUNT_INFO";
    public final static String KEEP_LOGOUT_DEVICE = "KEEP_LOGOUT_DEVICE"; // True means keep logout device, false means delete logout device
    public final static String SHOW_BTN_DELETE = "SHOW_BTN_DELETE"; // control delete button is visible or not
    /**
     * Account key passed to every QCL_CloudUtil lookup and returned on sign-out. It stays empty
     * when no Intent came in, and becomes null when the Intent lacks ACCOUNT_INFO.
     */
    public String mQidAccountInfo = "";
    /**
     * True keeps the three-button dialog that offers deleting the device; false switches to the
     * confirm dialog, which always keeps it.
     */
    private boolean mIsShowBtnDelete = true;
    public final static String SHOW_BTN_MODIFY = "SHOW_BTN_MODIFY"; // control modify button is visible or not
    /**
     * Read from SHOW_BTN_MODIFY when the Intent carries it, otherwise false.
     */
    protected boolean mIsShowBtnModify = false;

    private String mNickName = "";
    /**
     * Appended to on each updateDetailUI pass that finds a value: emailList gets the raw email,
     * phoneList the masked phone.
     */
    private ArrayList<String> phoneList = new ArrayList<String>();
    private ArrayList<String> emailList = new ArrayList<String>();
    /**
     * Each callback posts to the UI thread only when the activity exists and is not finishing.
     * Only completion changes the view: it hides the one-letter nickname placeholder.
     */
    private ImageLoadingListener loadImageListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String arg0, View arg1) {

            try {
                if (getActivity() != null) {
                    if (getActivity().isFinishing() == false) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DebugLog.log("0720 onLoadingStarted");
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            try {
                if (getActivity() != null) {
                    if (getActivity().isFinishing() == false) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DebugLog.log("0720 onLoadingFailed");
                            }

                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

            try {
                if (getActivity() != null) {
                    if (getActivity().isFinishing() == false) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DebugLog.log("0720 onLoadingComplete");
                                final TextView shortNickname = (TextView) mRootView.findViewById(R.id.short_nickname);
                                if (shortNickname != null) {
                                    shortNickname.setVisibility(View.GONE);
                                }
                            }

                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
        }
    };
    /**
     * Refreshes the account data on the worker thread started by getQidIconThread. The refresh
     * message is sent whatever it returns, and updateDetailUI then reads the data again.
     */
    protected abstract boolean updateQidInfo();

    @Override
    protected int getIdFragmentContentLayout() {

        return R.layout.qbu_layout_qiddetail_fragment;
    }

    @Override
    protected boolean init(final ViewGroup rootView) {
        mRootView = rootView;
        Bundle arg = getArguments();

        // The caller's Intent travels inside the arguments under "Intent". Without arguments or
        // that entry the defaults stay: empty account, delete button shown, modify hidden.
        Intent intent = arg == null ? null : (Intent) arg.getParcelable("Intent");

        if (intent != null) {
            mQidAccountInfo = intent.getStringExtra(ACCOUNT_INFO);
            if (intent.hasExtra(SHOW_BTN_DELETE))
                mIsShowBtnDelete = intent.getBooleanExtra(SHOW_BTN_DELETE, true);
            if (intent.hasExtra(SHOW_BTN_MODIFY))
                mIsShowBtnModify = intent.getBooleanExtra(SHOW_BTN_MODIFY, false);
        }

        DebugLog.log("0711 mQidAccountInfo:"+mQidAccountInfo);

        // The worker starts first, but the fill below runs right away from stored data, so the
        // screen shows something before any network refresh finishes.
        getQidIconThread();
        updateDetailUI();

        return true;
    }

    /**
     * Initialises the shared ImageLoader singleton on the first call and returns it; later calls
     * keep the first configuration whatever context they pass. The pool has two threads at
     * priority NORM_PRIORITY - 2 (5 - 2 = 3) and runs the most recent request first. It names disk
     * cache files by MD5, keeps one size per image in memory, and decodes with
     * QBU_ThumbnailDecoderV2 using the application context.
     */
    public static ImageLoader getImageLoaderInstance(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();

        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).imageDecoder(new QBU_ThumbnailDecoderV2(false, context.getApplicationContext())).threadPoolSize(2)
                    .build();
            ImageLoader.getInstance().init(config);
        }
        return imageLoader;
    }

    private void getQidIconThread() {
        // No worker starts when the account is null, so the screen keeps only its first fill.
        if (mQidAccountInfo != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // When the activity is finishing, updateQidInfo is skipped but the message
                        // still goes out. Without a network the thread returns before sending the
                        // message, so no second fill happens. Any exception, including one caused
                        // by getActivity returning null after the fragment detaches, is caught and
                        // the refresh message is still sent.
                        if (getActivity().isFinishing() == false) {
                            if (QCL_NetworkCheck.networkIsAvailable(getActivity()) == false) {
                                return;
                            }

                            updateQidInfo();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DebugLog.log("0730 update sendEmptyMessage~~~~~~~~~");
                    updateQIDUIHandler.sendEmptyMessage(0);
                }
            }).start();

        }
    }

    /**
     * Created without a looper argument, so it is bound to the thread that constructs the
     * fragment; updateDetailUI thus runs there rather than on the worker. Every message triggers a
     * full refill, whatever its what value.
     */
    public Handler updateQIDUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            updateDetailUI();
        }
    };

    private void updateDetailUI() {

        // One try covers every step, so an exception in any lookup skips all the steps after it.
        try {

            mNickName = QCL_CloudUtil.getNickInfo(getActivity(), mQidAccountInfo);

            TextView nickname = (TextView) mRootView.findViewById(R.id.qbu_IDTV_Nickname);

            if (nickname != null && mNickName != null) {
                nickname.setText(mNickName);
            }

            final TextView shortNickname = (TextView) mRootView.findViewById(R.id.short_nickname);
            final ImageView icon = (ImageView) mRootView.findViewById(R.id.accout_img);
            final ImageView iconTransparent = (ImageView) mRootView.findViewById(R.id.accout_img_transparent);

            if (icon != null) {

                // A stored icon file wins: it is decoded and shown, the letter placeholder hides
                // and the transparent overlay shows. With no file the overlay hides and the letter
                // stays.
                File destFile = QCL_CloudUtil.getQIDIconPath(getActivity(), mQidAccountInfo);

                DebugLog.log("0723 destFile.getAbsolutePath(): file://" + (destFile != null ? destFile.getAbsolutePath() : null));

                if(destFile!=null && destFile.exists()){
                    icon.setImageBitmap(BitmapFactory
                            .decodeFile(destFile.getAbsolutePath()));

                    if (shortNickname != null) {
                        shortNickname.setVisibility(View.GONE);
                    }

                    if(iconTransparent!=null) {
                        iconTransparent.setVisibility(View.VISIBLE);
                    }

                }else{
                    DebugLog.log("0723 destFile is not exist");

                    if(iconTransparent!=null) {
                        iconTransparent.setVisibility(View.GONE);
                    }

                }

            }

            // The placeholder shows the nickname's first character, e.g. "sky" gives "s".
            if (shortNickname != null && mNickName != null && !mNickName.isEmpty()) {

                StringBuffer sb = new StringBuffer(mNickName);
                shortNickname.setText(String.valueOf(sb.charAt(0)));
            }

            String email = QCL_CloudUtil.getEmailInfo(getActivity(), mQidAccountInfo);

            // A null or empty email hides the whole email row; the phone below follows the same
            // rule.
            if (email == null || email.isEmpty()) {
                LinearLayout detailEmail = (LinearLayout) mRootView.findViewById(R.id.detail_email);
                if (detailEmail != null) {
                    detailEmail.setVisibility(View.GONE);
                }
            } else {
                if (emailList == null) {
                    emailList = new ArrayList<String>();
                }
                emailList.add(email);
                TextView emailView = (TextView) mRootView.findViewById(R.id.email);
                if (emailView != null && email != null) {
                    emailView.setText(email);
                }
            }

            String phone = QCL_CloudUtil.getPhoneInfo(getActivity(), mQidAccountInfo);

            if (phone == null || phone.isEmpty()) {
                LinearLayout detailPhone = (LinearLayout) mRootView.findViewById(R.id.detail_phone);
                if (detailPhone != null) {
                    detailPhone.setVisibility(View.GONE);

                }
            } else {
                if (phoneList == null) {
                    phoneList = new ArrayList<String>();
                }

                // Numbers longer than four characters keep indices 0, 1, length-2 and length-1 and
                // star the rest: "0912345678" becomes "09******78" and "12345" becomes "12*45".
                // Numbers of four characters or fewer are shown unmasked.
                if (phone != null && phone.length() > 4) {

                    // Mask the phone number, keeping the first two and the last two characters
                    StringBuffer sb = new StringBuffer();

                    for (int i = 0; i < phone.length(); i++) {
                        if (i == 0 || i == 1 || i == phone.length() - 2)
                            sb.append(phone.substring(i, i + 1));
                        else if (i == phone.length() - 1)
                            sb.append(phone.substring(i));
                        else
                            sb.append("*");
                    }
                    // The builder holds as many characters as the number, at least five here, so
                    // the masked text always replaces the number.
                    phone = sb.toString()
                            .isEmpty() ? phone : sb.toString();
                }

                phoneList.add(phone);

                TextView phoneView = (TextView) mRootView.findViewById(R.id.phone);
                if (phoneView != null && phone != null) {
                    phoneView.setText(phone);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        // Lets the base class show this fragment's options menu, which doCreateOptionsMenu fills
        // from the logout actions layout.
        return true;
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qnap_id);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.qbu_qiddetail_option_actions, menu);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * The logout item picks the dialog by mIsShowBtnDelete and consumes the event; other items go
     * to the fragment's default handler.
     */
    @Override
    protected boolean doOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            if (mIsShowBtnDelete) {
                createQidSignoutDialog(mQidAccountInfo);
            } else {
                createQidSignoutDialogWithoutDelete(mQidAccountInfo);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // region<<qid_signout_custom_dialog_2>>
    private void createQidSignoutDialogWithoutDelete(String accountInfo) {

        String nicknameTemp = QCL_CloudUtil.getNickInfo(getActivity(), accountInfo);

        // Falls back to the raw account string when no nickname is stored; the three-button dialog
        // does the same.
        String nickname = (nicknameTemp == null || nicknameTemp.isEmpty())
                ? accountInfo
                : nicknameTemp;

        final View mView = View.inflate(getActivity(), R.layout.qbu_qid_logout_dialog, null);

        final AlertDialog SignoutDialogTemp;

        SignoutDialogTemp = new AlertDialog.Builder(getActivity())
                .setView(mView)
                .create();

        try {
            // The shared message dialog asks for confirmation: the positive button signs out
            // keeping the device, and the negative button only closes. A failure to build or show
            // the dialog is logged and nothing else happens.
            QBU_DialogMgr.getInstance().createDialog(getContext(), QBU_DialogDef.MessageDialog)
                    .setMessage(getString(R.string.confirm_to_logout, nickname))
                    .setCancelable(true)
                    .setPositiveBtnStringResId(R.string.qbu_logout)
                    .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeQidSignoutDialog(SignoutDialogTemp);
                            signoutQidAccount(mQidAccountInfo, true);
                        }
                    })
                    .setNegativeBtnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeQidSignoutDialog(SignoutDialogTemp);
                        }
                    })
                    .setShowPositiveBtn(true)
                    .setShowNegativeBtn(true)
                    .show();
        } catch (Exception exp) {
            DebugLog.log(exp);
        }
    }

    private void createQidSignoutDialog(String accountInfo) {

        String nicknameTemp = QCL_CloudUtil.getNickInfo(getActivity(), accountInfo);

        String nickname = (nicknameTemp == null || nicknameTemp.isEmpty())
                ? accountInfo
                : nicknameTemp;

        final View mView = View.inflate(getActivity(), R.layout.qbu_qid_logout_dialog, null);

        ((TextView) mView.findViewById(R.id.textView_Qid_Account)).setText(String.format(getResources().getString(R.string.qid_signout_title), nickname));

        final AlertDialog SignoutDialogTemp;

        SignoutDialogTemp = new AlertDialog.Builder(getActivity())
                .setView(mView)
                .create();

        // Back is handled on key-up only, closing the dialog and consuming the event. Other keys
        // and key-down events return false, so the dialog's default handling still runs.
        SignoutDialogTemp.setOnKeyListener(new AlertDialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeQidSignoutDialog(SignoutDialogTemp);
                    return true;
                }
                return false;
            }
        });

        // Delete device signs out with keepLogoutDevice false and Keep device passes true; both
        // close the dialog first. Each uses mQidAccountInfo, the same account the dialog names.
        final Button btnDeleteDevice = (Button) mView.findViewById(R.id.button_DeleteDevice);
        btnDeleteDevice.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeQidSignoutDialog(SignoutDialogTemp);
                signoutQidAccount(mQidAccountInfo, false);
            }
        });

        final Button btnKeepDevice = (Button) mView.findViewById(R.id.button_KeepDevice);
        btnKeepDevice.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeQidSignoutDialog(SignoutDialogTemp);
                signoutQidAccount(mQidAccountInfo, true);
            }
        });

        final Button btnCancel = (Button) mView.findViewById(R.id.button_Cancel);
        btnCancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeQidSignoutDialog(SignoutDialogTemp);
            }
        });

        SignoutDialogTemp.show();
    }

    // endregion

    private void signoutQidAccount(String accountInfo, boolean keepLogoutDevice) {

        // The caller receives the account and the keep/delete choice with RESULT_OK, and this
        // activity finishes.
        Intent intentData = new Intent();
        intentData.putExtra(ACCOUNT_INFO, accountInfo);
        intentData.putExtra(KEEP_LOGOUT_DEVICE, keepLogoutDevice);
        getActivity().setResult(Activity.RESULT_OK, intentData);
        getActivity().finish();
    }

    /**
     * Does nothing for a null dialog or one not showing, so every button can call it whatever
     * state the dialog is in.
     */
    private void closeQidSignoutDialog(AlertDialog dialog) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    protected void deinit() {
    }

    @Override
    public boolean processBackPressed() {
        // Marks the result cancelled so a back press returns no account or keep-device flag to the
        // caller, then returns false.
        getActivity().setResult(Activity.RESULT_CANCELED);
        return false;
    }
}
