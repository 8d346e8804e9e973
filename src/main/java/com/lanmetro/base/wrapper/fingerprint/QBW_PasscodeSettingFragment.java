/*
 * Runs the passcode-lock settings screen, where the user switches an app passcode on or off and
 * turns fingerprint unlock on or off, keeping both flags and the encoded passcode in a private
 * SharedPreferences file. init fetches the preferences and system services and attaches two
 * listeners, one to the switches and one to the clickable rows. Every onResume reloads the stored
 * state through updateAllUI. Switch changes pass through updatePasscodeEnableUI and
 * updateTouchIdEnableUI, which write the preferences and hide or show the change-passcode and
 * fingerprint rows. The lastIsDisable flag ensures that turning the passcode on opens the passcode
 * input screen once rather than on every refresh.
 */
package com.lanmetro.base.wrapper.fingerprint;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.common.library.util.QCL_PasswordEncode;

public class QBW_PasscodeSettingFragment extends QBU_BaseFragment {


    private Activity mActivity = null;
    private View mRootView = null;

    private SharedPreferences            preferences = null;
    private SharedPreferences.Editor     edit = null;

    /**
     * Mirrors of the two switches as 0 or 1, the same encoding the preference keys use.
     */
    private int     passcodeEnable = 0;
    private int     touchIdEnable = 0;



    private SwitchCompat passcodeEnableBtn = null;
    private SwitchCompat touchIdEbanleBtn = null;

    /**
     * True while the passcode is known to be off. Turning the switch on opens the input page only
     * when this is true, and the flag is cleared before the page starts.
     */
    private boolean                      lastIsDisable = true;

    /**
     * Both stay null before Marshmallow or if the lookup throws, and a null here keeps the
     * fingerprint row hidden.
     */
    private FingerprintManager           fingerprintManager = null;
    private KeyguardManager              keyguardManager = null;

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_fragment_psscode_setting;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected boolean init(ViewGroup rootView) {

        mRootView = rootView;

        mActivity = getActivity();

        try{

            // Without an attached activity, both preferences and edit stay null, and every later
            // read or write skips itself through its null check.
            preferences = mActivity !=null ? mActivity.getSharedPreferences("QBW_PASSCODE_INFO", Context.MODE_PRIVATE) : null;
            edit = preferences != null ? preferences.edit() : null;

            try {

                if(QCL_AndroidVersion.isMarshMallowOrLater()) {
                    fingerprintManager = mActivity.getSystemService(FingerprintManager.class);
                    keyguardManager = mActivity.getSystemService(KeyguardManager.class);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if(mRootView != null) {

                passcodeEnableBtn = (SwitchCompat) mRootView.findViewById(R.id.passcode_enable_Btn);
                touchIdEbanleBtn = (SwitchCompat) mRootView.findViewById(R.id.touch_id_Btn);
                // Both switches share one listener that dispatches on the view id, so a
                // programmatic setChecked that changes the state also runs the update methods.
                passcodeEnableBtn.setOnCheckedChangeListener(switchClickEvent);
                touchIdEbanleBtn.setOnCheckedChangeListener(switchClickEvent);

                int [] clickItemIdAry = new int [] {
                        R.id.change_passcode_area,
                        R.id.passcode_enable,
                        R.id.touch_id_area
                };

                for(int i = 0; i < clickItemIdAry.length; i++) {
                    View item = mRootView.findViewById(clickItemIdAry[i]);
                    if( item != null) {
                        item.setOnClickListener(listItemClickEvent);
                    }
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always reports success; any exception above is only printed, which can leave fields
        // null.
        return true;
    }

    /**
     * Reloads the switches from storage. Say the flag is 1 but the stored passcode decodes to
     * "123" (length 3): enable becomes 0 and both keys are cleared, so the switch shows off.
     */
    private void updateAllUI() {

        if(preferences != null) {

            int enable = preferences.getInt("QBW_PASSCODE_SETTING_ENABLE", 0);

            if(enable == 1) {
                String password = getDecodePassword();
                if (password == null || password.isEmpty() || password.length() < 4) { // stored passcode is missing or too short, so turn the passcode off.
                    enable = 0;

                    if(edit != null) {
                        edit.putInt("QBW_PASSCODE_SETTING_ENABLE", enable);
                        edit.commit();
                        edit.putString("QBW_PASSCODE_DATA", "");
                        edit.commit();
                    }
                }
            }

            // Set before setChecked fires the listener, so when storage already says enabled, the
            // resulting updatePasscodeEnableUI call does not reopen the input page.
            lastIsDisable = enable == 0;

            passcodeEnableBtn.setChecked(enable == 1 ? true : false);

            int touchId  = preferences.getInt("QBW_PASSCODE_FINGERPRINT_ENABLE", 0);
            touchIdEbanleBtn.setChecked(touchId == 1 ? true : false);
        }

        // Also runs when setChecked changed nothing and so fired no listener, which keeps row
        // visibility in step with the stored state.
        updatePasscodeEnableUI();


    }

    /**
     * Requires preferences to be non-null. It returns "" when nothing is stored and decodes only a
     * non-empty value.
     */
    private String getDecodePassword() {
        String password = preferences.getString("QBW_PASSCODE_DATA", "");

        if(password != null && !password.isEmpty()) {
             password = QCL_PasswordEncode.ezDecode(password);
        }
        return password;
    }

    private View.OnClickListener listItemClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                if(v.getId() == R.id.change_passcode_area || v.getId() == R.id.changepasscode_text) {
                    gotoPasscodeChangePage();
                    return;

                } else if (v.getId() == R.id.passcode_enable ) {
                    // Because setChecked also fires switchClickEvent, updatePasscodeEnableUI runs
                    // twice here. The first run clears lastIsDisable, so the input page opens only
                    // once.
                    passcodeEnableBtn.setChecked( !passcodeEnableBtn.isChecked() );
                    updatePasscodeEnableUI();
                    return;

                } else if (v.getId() == R.id.touch_id_area) {
                    touchIdEbanleBtn.setChecked( !touchIdEbanleBtn.isChecked() );
                    updateTouchIdEnableUI();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private SwitchCompat.OnCheckedChangeListener switchClickEvent = new SwitchCompat.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            try{
                 if( buttonView.getId() == R.id.passcode_enable_Btn) {
                     updatePasscodeEnableUI();
                     return;
                 } else if ( buttonView.getId() == R.id.touch_id_Btn) {
                     updateTouchIdEnableUI();
                     return;
                 }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void showTouchIdArea(boolean isShow) {
        if(mRootView.findViewById(R.id.touch_id_group) != null) {
            mRootView.findViewById(R.id.touch_id_group).setVisibility( isShow ? (View.VISIBLE) : (View.GONE));
        }
    }

    private void gotoPasscodeInputPage() {
        try {

            // Opened with no extra when the passcode is being turned on. On return, onResume shows
            // whatever enable flag that activity stored.
            Intent intent = new Intent(mActivity, QBW_PasscodeInputActivity.class);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoPasscodeChangePage() {
        try {

            Intent intent = new Intent(mActivity, QBW_PasscodeInputActivity.class);
            // The change-passcode row opens the same activity, adding input_mode 1.
            intent.putExtra("input_mode", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updatePasscodeEnableUI() {

         passcodeEnable = passcodeEnableBtn.isChecked() ? 1 : 0;

        // Turning on does not write the enable flag here. The flag is read back from storage in
        // onResume after the input activity.
        if(passcodeEnable == 1) {

            if (lastIsDisable) {   // if last is disable go to passcode input screen.
                lastIsDisable = false;
                gotoPasscodeInputPage();
            }

        } else {

            if(edit != null) {
                edit.putInt("QBW_PASSCODE_SETTING_ENABLE", 0);
                edit.commit();
                edit.putString("QBW_PASSCODE_DATA", "");
                edit.commit();
            }
            // Unchecking fires the switch listener, and that listener writes 0 to the fingerprint
            // key, so switching the passcode off also clears fingerprint unlock in storage.
            touchIdEbanleBtn.setChecked(false);
            lastIsDisable = true;
        }


        updateUI(passcodeEnable == 1 ? true : false);

    }


    private void updateUI(boolean isEnable) {

        if(mRootView != null) {

            try {

                if(mRootView.findViewById(R.id.change_passcode_area) != null) {
                    mRootView.findViewById(R.id.change_passcode_area).setVisibility( isEnable ? (View.VISIBLE) : (View.GONE));
                }

                if(mRootView.findViewById(R.id.change_passcode_divider) != null) {
                    mRootView.findViewById(R.id.change_passcode_divider).setVisibility(isEnable ? (View.VISIBLE) : (View.GONE));
                }

                // for touch id view.
                if(mRootView.findViewById(R.id.touch_id_group) != null) {
                    mRootView.findViewById(R.id.touch_id_group).setVisibility( isEnable ? (View.VISIBLE) : (View.GONE));
                }

                // show Touch ID area if system support.
                if(fingerprintManager != null) {
                    showTouchIdArea( isFingerPrintEnable() && isEnable);
                }  else {
                    showTouchIdArea(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    private boolean isFingerPrintEnable() {

        // A missing service, or a device without a secure lock screen, always means no fingerprint
        // option.
        if(keyguardManager == null || fingerprintManager == null) {
            return false;
        }

        if (!keyguardManager.isKeyguardSecure()) {
            return false;
        }

        // Hardware and enrolled fingerprints are only checked when the fingerprint permission is granted.
        if ( mActivity.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            if(fingerprintManager != null) {
                if (!fingerprintManager.isHardwareDetected()) {
                    return false;
                }

                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void updateTouchIdEnableUI() {

        // Stores the switch state straight away with no hardware check. The row can only be tapped
        // while updateUI shows it.
        touchIdEnable = touchIdEbanleBtn.isChecked() ? 1 : 0;

        if(touchIdEnable == 1) {

            if(edit != null) {
                edit.putInt("QBW_PASSCODE_FINGERPRINT_ENABLE", 1);
                edit.commit();
            }

        } else {

            if(edit != null) {
                edit.putInt("QBW_PASSCODE_FINGERPRINT_ENABLE", 0);
                edit.commit();
            }
        }
    }


    @Override
    protected void deinit() {

    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.passcode_lock);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on each resume, so changes made in the passcode input activity appear when the
        // user returns.
        updateAllUI();
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }
}
