/*
 * Callers build the launch intent with createIntent and read the result with the static getters,
 * so the extra keys never leave this class. onCreate reads the optional view model and reconnect
 * flag, fills the spinner with a prompt entry followed by OpenVPN and PPTP, preselects a given
 * option and labels the button for either editing or connecting. Connect returns RESULT_OK with
 * the spinner position, the reconnect flag and the view model exactly as it came in. Cancel
 * returns RESULT_CANCELED.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.AvailableNetworkListModel;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Lets the user pick a protocol and the automatic reconnect option, and returns them as the
 * activity result.
 */

public class SelectProtocol extends BaseActivity implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These match positions in the spinner array built in onCreate, where position 0 is the prompt
     * entry.
     */
    public static final int INDEX_OPENVPN = 1;
    public static final int INDEX_PPTP = 2;
    private static final String INTENT_EXTRA_KEY_SELECTED_OPTION = "KEY_SELECTED_OPTION";
    private static String INTENT_EXTRA_KEY_IS_EDIT = "INTENT_EXTRA_KEY_IS_EDIT";
    private static String INTENT_EXTRA_VIEW_MODEL = "INTENT_EXTRA_VIEW_MODEL";
    private static String INTENT_EXTRA_AUTOMATIC_RECONNECT = "INTENT_EXTRA_AUTOMATIC_RECONNECT";

    /**
     * These are the result extra keys, separate from the launch keys above, and they are read back
     * by getProtocolIndex, isAutoReconnect and getViewModel.
     */
    private static final String PROTOCOL = "protocol";
    private static final String RECONNECT = "reconnect";
    private static final String VIEWMODEL = "viewmodel";

    /**
     * Set only in onViewClicked, from the checkbox state.
     */
    private boolean mAutomaticReconnect;
    /**
     * Taken from the launch intent and returned in the result unchanged; it is null when the
     * two-argument createIntent was used.
     */
    AvailableNetworkListModel model;
    @BindView(R.id.spinner)
    Spinner mSpinnerProtocol;
    @BindView(R.id.cb_qid)
    CheckBox mCbQid;
    @BindView(R.id.tv_cancel)
    TextviewTF mTvCancel;
    @BindView(R.id.tv_connect)
    TextviewTF mTvConnect;

    public static final Intent createIntent(Context context,
                                            String selectedOption,
                                            boolean isEdit,
                                            AvailableNetworkListModel viewModel,
                                            boolean autoReconnect) {
        Intent intent = new Intent(context, SelectProtocol.class);
        intent.putExtra(INTENT_EXTRA_KEY_SELECTED_OPTION, selectedOption);
        intent.putExtra(INTENT_EXTRA_KEY_IS_EDIT, isEdit);
        intent.putExtra(INTENT_EXTRA_VIEW_MODEL, viewModel);
        intent.putExtra(INTENT_EXTRA_AUTOMATIC_RECONNECT, autoReconnect);
        return intent;
    }

    /**
     * Used for a fresh selection: no preselected option, not in edit mode and no view model, so
     * the result also carries a null view model.
     */
    public static final Intent createIntent(Context context, boolean autoReconnect) {
        return createIntent(context, null, false, null, autoReconnect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_protocol);
        ButterKnife.bind(this);
        // Extras can be absent, in which case model stays null.
        if (null != getIntent().getExtras()) {
            model = getIntent().getExtras().getParcelable(INTENT_EXTRA_VIEW_MODEL);
        }
        // The change listener is attached only at the end of onCreate, so this initial state does
        // not pass through onCheckedChanged.
        mCbQid.setChecked(getIntent().getBooleanExtra(INTENT_EXTRA_AUTOMATIC_RECONNECT, false));

        // Index 0 is the prompt text, so positions 1 and 2 equal INDEX_OPENVPN and INDEX_PPTP.
        String[] protocolArr = new String[]{getString(R.string.select_protocol), "OpenVPN", "PPTP"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, protocolArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerProtocol.setAdapter(adapter);
        mSpinnerProtocol.setOnItemSelectedListener(this);
        setDefaultSelection();
        setButtonText();
        mCbQid.setOnCheckedChangeListener(this);
    }

    private void setButtonText() {
        // Edit mode changes only the button label, to save instead of connect; the result is the
        // same in both modes.
        boolean isEdit = getIntent().getBooleanExtra(INTENT_EXTRA_KEY_IS_EDIT, false);
        mTvConnect.setText(isEdit ? R.string.save : R.string.connect);
    }

    /**
     * Matches the given option against the spinner labels ignoring case, so "openvpn" selects
     * position 1. A null or unmatched option selects the prompt at 0. The String check cannot fail
     * for the array built in onCreate.
     */
    private void setDefaultSelection() {
        String defaultOption = getIntent().getStringExtra(INTENT_EXTRA_KEY_SELECTED_OPTION);
        if (defaultOption == null) {
            mSpinnerProtocol.setSelection(0);
            return;
        }

        ArrayAdapter adapter = (ArrayAdapter) mSpinnerProtocol.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object object = adapter.getItem(i);
            if (!(object instanceof String)) {
                throw new IllegalArgumentException("item is not of type String");
            }

            if (((String) object).equalsIgnoreCase(defaultOption)) {
                mSpinnerProtocol.setSelection(i, true);
                return;
            }
        }
        mSpinnerProtocol.setSelection(0);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the prompt, so connect is enabled only once a real protocol is chosen.
        mTvConnect.setEnabled(i != 0);
        mTvConnect.setClickable(i != 0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Having no selection is treated as a cancel and closes the screen.
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == mCbQid) {
            mCbQid.setChecked(b);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_connect:
                // Reports whether the box is checked at the moment connect is pressed.
                if (mCbQid.isChecked()) {
                    mAutomaticReconnect = true;
                }

                Intent intent = new Intent();
                intent.putExtra(RECONNECT, mAutomaticReconnect);
                // Returns the position, not the label: 1 for OpenVPN and 2 for PPTP.
                intent.putExtra(PROTOCOL, mSpinnerProtocol.getSelectedItemPosition());
                intent.putExtra(VIEWMODEL, model);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    public static int getProtocolIndex(Intent intent) {
        // Defaults to 1, the OpenVPN position, when the extra is missing.
        return intent.getIntExtra(PROTOCOL, 1);
    }

    public static boolean isAutoReconnect(Intent intent) {
        return intent.getBooleanExtra(RECONNECT, false);
    }

    public static AvailableNetworkListModel getViewModel(Intent intent) {
        // Null when the activity was started without a view model.
        return intent.getParcelableExtra(VIEWMODEL);
    }
}
