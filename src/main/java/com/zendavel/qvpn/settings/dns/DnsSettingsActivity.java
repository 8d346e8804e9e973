/*
 * Shows a screen for choosing between the default DNS and a manually typed DNS address. The choice
 * is stored in shared preferences under "optionChecked", and the address under "dns". On creation
 * both preferences are read to prefill the text field and check one radio button. The field is
 * editable only while the manual option is checked. Tapping a radio button or its surrounding row
 * switches the option through enableDefaultConfig, which keeps the two buttons mutually exclusive.
 * Save writes the choice, and in manual mode the address too once it validates, then closes the
 * screen; the delete button closes without saving.
 */
package com.zendavel.qvpn.settings.dns;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.RadioButtonTF;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.utils.ScreenUtils;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

public class DnsSettingsActivity extends TopBarActivity {

    @BindView(R.id.dns_nas_default_radio_button)
    RadioButtonTF mDnsDefaultSettingRadioButton;
    @BindView(R.id.dns_nas_manual_radio_button)
    RadioButtonTF mDnsManualSettingRadioButton;
    @BindView(R.id.et_dns_manual)
    EditTextTF mManualDnsTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithToolbar(R.layout.dns_settings);
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this));
        updateTitle(R.string.dns_title);

        // Runs after the layout is set, since it writes into the bound views.
        retrieveValue();
    }

    private void retrieveValue() {
        // A missing address leaves the layout's text in the field; a missing flag reads as false,
        // so a first launch checks the default option with the field disabled.
        String dnsAddress = SharedPrefManager.getPreferenceValue(mContext,"dns",null);
        boolean dnsManual = SharedPrefManager.getPreferenceValue(mContext,"optionChecked",false);
        if(dnsAddress != null){
            mManualDnsTextView.setText(dnsAddress);
        }

        if(dnsManual){
            mDnsManualSettingRadioButton.setChecked(true);
            mManualDnsTextView.setEnabled(true);
        } else {
            mDnsDefaultSettingRadioButton.setChecked(true);
            mManualDnsTextView.setEnabled(false);
        }
    }

    @OnClick({R.id.save_btn, R.id.delete_btn, R.id.dns_nas_default_radio_button, R.id.rl_default_settings, R.id.dns_nas_manual_radio_button, R.id.rl_manual_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // In manual mode nothing is saved and the screen stays open when validation fails,
                // with the error left on the field.
                boolean manuallyOpted = mDnsManualSettingRadioButton.isChecked();
                if( manuallyOpted ){
                    if(isDomainNameValid()){
                        QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_29_DNS_MANUALLY);
                        // The flag and the address are written only after the address has passed
                        // validation.
                        saveSelectedOption();
                        saveManualDnsAddress();
                        finish();
                    }
                }
                else {
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_28_DNS_AUTO);
                    // The stored address is left as it was, so choosing manual on a later visit
                    // refills the old address.
                    saveSelectedOption();
                    finish();
                }
                break;
            case R.id.delete_btn:
                finish();
                break;
            case R.id.dns_nas_default_radio_button:
            case R.id.rl_default_settings:
                // Switching to default also clears any validation error still shown on the now
                // disabled field.
                ScreenUtils.hideKeyboard(this);
                enableDefaultConfig(true);
                mManualDnsTextView.setError(null);
                break;
            case R.id.dns_nas_manual_radio_button:
            case R.id.rl_manual_settings:
                enableDefaultConfig(false);
                break;
        }
    }

    /**
     * Stores the field text as typed, without trimming; on the save path it runs only after
     * isDomainNameValid accepted it.
     */
    protected void saveManualDnsAddress() {
        SharedPrefManager.setPreferenceValue(mContext,"dns",mManualDnsTextView.getText().toString());
    }

    /**
     * Stores true for manual mode and false for default; retrieveValue reads it back to pick the
     * radio button.
     */
    protected void saveSelectedOption() {
        SharedPrefManager.setPreferenceValue(mContext,"optionChecked",mDnsManualSettingRadioButton.isChecked());
    }

    /**
     * true checks default and disables the field; false checks manual and enables it.
     */
    private void enableDefaultConfig(boolean status) {
        mDnsDefaultSettingRadioButton.setChecked(status);
        mDnsManualSettingRadioButton.setChecked(!status);

        mManualDnsTextView.setEnabled(!status);
    }

    /**
     * validateDnsAddr returns null for an accepted address, otherwise an error message, which is
     * shown on the field and focus moves there.
     */
    private boolean isDomainNameValid(){
        String errorMsg = NasSetupFormValidator.validateDnsAddr(this, mManualDnsTextView.getText().toString());
        if( errorMsg != null ){
            mManualDnsTextView.setError(errorMsg);
            mManualDnsTextView.requestFocus();
            return false;
        }

        return true;
    }

}
