/*
 * A dialog-style screen that collects a username and password, validates them and returns them to
 * the caller as an activity result. It has two entry points. createIntent loads a stored VPN entry
 * by id and prefills the fields from it, decoding the stored password. createIntentForVyprVpn
 * passes the prefill values directly in the intent. Either way, the result carries the remember
 * checkbox, the credentials and an optional caller bundle. The caller reads these back with the
 * static getters.
 */
package com.zendavel.qvpn.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.NasPwdEyeToggleListener;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.databinding.ActivityDashboardConnectivityBinding;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.nassetup.PasswordTouchListener;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.VpnEntry;

public class DashboardConnectivityActivity extends BaseActivity {

    /**
     * The caller's bundle is stored under this key on the way in and copied back under the same
     * key in the result, so the caller gets its own context back.
     */
    private static final String KEY_RETURN_DATA = "key_return_data";
    private static final String KEY_DISABLE_SAVE_IN_DB = "key_disable_save_in_db";
    private static final String ENTRY_ID = "ENTRY_ID";
    /**
     * The constant's name and its stored key string differ; the key string is what the intent
     * actually uses.
     */
    private static final String VVPR_ID = "VYPR_ID";
    private static final String TITLE = "TITLE";
    private static final String SAVE_IN_DB = "SAVE_IN_DB";
    private static final String USERNAME = "USERNAME";
    private static final String PASSWORD = "PASSWORD";
    private static final String BUTTONTEXT = "button";

    private static final String V_USERNAME = "V_USERNAME";
    private static final String V_PASSWORD = "V_PASSWORD";
    private static final String V_REMEMBER = "V_REMEMBER";

    /**
     * A string resource id, not literal text.
     */
    private int mPositiveButtonText;

    private ActivityDashboardConnectivityBinding binding;

    private int mEntryId;
    private int mVyprId;

    private VpnEntry mVpnEntry;

    /**
     * Shortcut for the entry-based flow: no return bundle, and the save option stays visible.
     */
    public static Intent createIntent(Context context, int entryId, int title, int buttonText) {
        return createIntent(context, entryId, title, null, false, buttonText);
    }

    public static Intent createIntent(Context context, int entryId, int title, Bundle returnData, boolean disableSaveInDb, int buttonText) {
        Intent intent = new Intent(context, DashboardConnectivityActivity.class);
        intent.putExtra(ENTRY_ID, entryId);
        intent.putExtra(TITLE, title);
        intent.putExtra(KEY_RETURN_DATA, returnData);
        intent.putExtra(KEY_DISABLE_SAVE_IN_DB, disableSaveInDb);
        intent.putExtra(BUTTONTEXT, buttonText);
        return intent;
    }

    /**
     * No ENTRY_ID is written here, so onCreate reads -1 for the entry id. Prefill then depends on
     * the VYPR_ID value being 0.
     */
    public static Intent createIntentForVyprVpn(Context context, int title, int vyprId, boolean rememberMe, String username, String password, int buttonText) {
        Intent intent = new Intent(context, DashboardConnectivityActivity.class);
        intent.putExtra(VVPR_ID, vyprId);
        intent.putExtra(TITLE, title);
        intent.putExtra(V_USERNAME, username);
        intent.putExtra(V_PASSWORD, password);
        intent.putExtra(V_REMEMBER, rememberMe);
        intent.putExtra(BUTTONTEXT, buttonText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ActivityDashboardConnectivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both ids default to -1 when absent, so an intent from either factory leaves the other id
        // at -1.
        mVyprId = getIntent().getIntExtra(VVPR_ID, -1);
        mEntryId = getIntent().getIntExtra(ENTRY_ID, -1);
        // The button label falls back to R.string.connect when the caller gives none.
        mPositiveButtonText = getIntent().getIntExtra(BUTTONTEXT, R.string.connect);
        binding.tvConnect.setText(ResUtils.getString(mPositiveButtonText));

        mVpnEntry = VpnEntryDbManager.getNasRealmResultsById(mEntryId);
        int title = getIntent().getIntExtra(TITLE, R.string.enter_credentials);
        binding.tvTitle.setText(ResUtils.getString(title));
        boolean disableSaveInDb = getIntent().getBooleanExtra(KEY_DISABLE_SAVE_IN_DB, false);
        // Hiding llContainer hides the save option while the form stays usable. The checkbox value
        // is still returned as it stands.
        if (disableSaveInDb) {
            binding.llContainer.setVisibility(View.GONE);
        }
        // A stored entry takes precedence. The extras-based prefill below is used only when no
        // entry was found and the VYPR id is exactly 0. Any other case leaves the fields empty.
        if (mVpnEntry != null) {
            NasProperties nasProperties = mVpnEntry.getNasEntryType();
            binding.etNasUsername.setText(nasProperties == null ? null : nasProperties.getUsername());
            String encodedPassword = nasProperties == null ? null : nasProperties.getPassword();
            // The stored password is encoded; it is decoded before display, and null stays null.
            binding.etNasPassword.setText(encodedPassword != null ? RealmHelper.getDecodedText(encodedPassword) : null);
            // Focus goes to the first field the user still has to fill. The eye icon is only added
            // up front when a username is already present.
            if (TextUtils.isEmpty(binding.etNasUsername.getText())) {
                binding.etNasUsername.requestFocus();
            } else {
                binding.etNasPassword.requestFocus();
                binding.etNasPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pwd_eye, 0);
            }
            // Forces the keyboard open so the focused field can be typed into at once. This only
            // happens in the stored-entry case.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            if (nasProperties != null) {
                binding.cbQid.setChecked(nasProperties.isRememberMe());
            } else {
                binding.cbQid.setChecked(false);
            }
        } else if (mVyprId == 0) {
            binding.etNasUsername.setText(getIntent().getStringExtra(V_USERNAME));
            binding.etNasPassword.setText(getIntent().getStringExtra(V_PASSWORD));
            binding.cbQid.setChecked(getIntent().getBooleanExtra(V_REMEMBER, false));
        }
        // Attached in every case, so the show/hide toggle works even when the eye icon was not set
        // above.
        binding.etNasPassword.setOnTouchListener(new PasswordTouchListener(binding.etNasPassword, false, new NasPwdEyeToggleListener(binding.etNasPassword)));

        binding.tvCancel.setOnClickListener(view -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        // Nothing happens while validation fails; the activity finishes only with valid fields.
        // The values returned are whatever the user typed, not the stored ones.
        binding.tvConnect.setOnClickListener(view -> {
            if (isAllFieldsValid()) {
                Intent data = new Intent();
                data.putExtra(SAVE_IN_DB, binding.cbQid.isChecked());
                data.putExtra(USERNAME, binding.etNasUsername.getText().toString());
                data.putExtra(PASSWORD, binding.etNasPassword.getText().toString());
                data.putExtra(KEY_RETURN_DATA, getIntent().getBundleExtra(KEY_RETURN_DATA));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view binding so the destroyed activity's views are not held.
        binding = null;
    }

    /**
     * Both validators run, but the username error takes priority. Only one field shows an error
     * and takes focus per attempt, so a bad username hides any password error until it is fixed.
     */
    private boolean isAllFieldsValid() {
        String usernameErrorMsg = NasSetupFormValidator.validateUsername(this, binding.etNasUsername.getText().toString());
        String passwordErrorMsg = NasSetupFormValidator.validatePasswordDashboard(this, binding.etNasPassword.getText().toString());

        if (usernameErrorMsg != null) {
            binding.etNasUsername.setError(usernameErrorMsg);
            binding.etNasUsername.requestFocus();
            return false;
        } else if (passwordErrorMsg != null) {
            binding.etNasPassword.setError(passwordErrorMsg);
            binding.etNasPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Returns false when the extra is absent, for example for a result intent not made by this
     * activity.
     */
    public static boolean getSaveInDbFromIntent(Intent data) {
        return data.getBooleanExtra(SAVE_IN_DB, false);
    }

    public static String getUsernameFromIntent(Intent data) {
        return data.getStringExtra(USERNAME);
    }

    public static String getPasswordFromIntent(Intent data) {
        return data.getStringExtra(PASSWORD);
    }

    /**
     * Accepts a null result intent, which an activity can deliver on cancel, and returns null
     * then.
     */
    static Bundle getReturnData(Intent data) {
        if (data != null) {
            return data.getBundleExtra(KEY_RETURN_DATA);
        }
        return null;
    }
}
