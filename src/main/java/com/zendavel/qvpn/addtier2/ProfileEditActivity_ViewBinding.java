/*
 * Connects a profile editing activity to its inflated layout with ButterKnife. The constructor
 * looks up each view by resource id, stores it in the activity's fields, and attaches debounced
 * click listeners to five views, all forwarding to the activity's single onViewClicked method. The
 * views that carry listeners are also kept in this binder's own fields so that unbind can later
 * detach them. unbind reverses the work by clearing every activity field and listener, and it may
 * run only once per binder.
 */
package com.zendavel.qvpn.addtier2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Holds the bound activity plus one reference per clickable view; a null target marks the binding
 * as already released.
 */
public class ProfileEditActivity_ViewBinding implements Unbinder {
    private ProfileEditActivity target;
    /**
     * These five views are remembered only so unbind can remove the listeners set on them; save,
     * delete and browse have no activity field, so these are their only handles.
     */
    private View viewAdvOptions;
    private View viewBasicOptions;
    private View viewSaveBtn;
    private View viewDeleteBtn;
    private View viewBrowseBtn;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise the required lookups below find nothing and throw.
     */
    public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException, naming the field in its description
     * string, when the id is absent from source or the view has the wrong class. A layout change
     * that drops or retypes one of these ids therefore fails here at bind time rather than later
     * with a null field.
     */
    public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
        this.target = target;

        // Reused holder for each view that also gets a click listener; it is reassigned before
        // every listener is attached.
        View view;
        target.mTvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name_title, "field 'mTvProfileName'", TextView.class);
        target.mEtProfileName = Utils.findRequiredViewAsType(source, R.id.et_profile_name, "field 'mEtProfileName'", EditTextTF.class);
        target.mTvServerAddrIp = Utils.findRequiredViewAsType(source, R.id.tv_server_addr_title, "field 'mTvServerAddrIp'", TextView.class);
        target.mEtServerAddrIp = Utils.findRequiredViewAsType(source, R.id.et_server_addr_ip, "field 'mEtServerAddrIp'", EditTextTF.class);
        target.mSpnServerVpnType = Utils.findRequiredViewAsType(source, R.id.spn_server_vpn_type, "field 'mSpnServerVpnType'", Spinner.class);
        target.mEtProfileUsername = Utils.findRequiredViewAsType(source, R.id.et_profile_username, "field 'mEtProfileUsername'", EditTextTF.class);
        target.mEtProfilePassword = Utils.findRequiredViewAsType(source, R.id.et_profile_password, "field 'mEtProfilePassword'", EditTextTF.class);
        target.mEtPresharedKey = Utils.findRequiredViewAsType(source, R.id.et_preshared_key, "field 'mEtPresharedKey'", EditTextTF.class);
        target.mTvPresharedKey = Utils.findRequiredViewAsType(source, R.id.tv_preshared_key, "field 'mTvPresharedKey'", TextviewTF.class);
        target.mSwConnImmediately = Utils.findRequiredViewAsType(source, R.id.sw_conn_immediately, "field 'mSwConnImmediately'", Switch.class);
        // A view that is both a field and a click target is found untyped first, so the same
        // instance can be cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_adv_options, "field 'mTvAdvOptions' and method 'onViewClicked'");
        target.mTvAdvOptions = Utils.castView(view, R.id.tv_adv_options, "field 'mTvAdvOptions'", TextviewTF.class);
        viewAdvOptions = view;
        // The debouncing listener ignores clicks that arrive before the main thread has run the
        // re-enable step it posts after each accepted click, so a fast double tap reaches the
        // activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures target directly, so it keeps the activity reachable from
                // the view until unbind replaces the listener with null.
                target.onViewClicked(clickedView);
            }
        });
        target.mTvServerAuthenticationTitle = Utils.findRequiredViewAsType(source, R.id.tv_server_authentication_title, "field 'mTvServerAuthenticationTitle'", TextviewTF.class);
        target.mSpnServerAuthentication = Utils.findRequiredViewAsType(source, R.id.spn_server_authentication, "field 'mSpnServerAuthentication'", Spinner.class);
        target.mTvServerEncryptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_server_encryption_title, "field 'mTvServerEncryptionTitle'", TextviewTF.class);
        target.mSpnServerEncryption = Utils.findRequiredViewAsType(source, R.id.spn_server_encryption, "field 'mSpnServerEncryption'", Spinner.class);
        target.mSwUseDefGateway = Utils.findRequiredViewAsType(source, R.id.sw_use_def_gateway, "field 'mSwUseDefGateway'", Switch.class);
        target.mSwAllowOtherDevicesConnect = Utils.findRequiredViewAsType(source, R.id.sw_allow_other_devices_connect, "field 'mSwAllowOtherDevicesConnect'", Switch.class);
        target.mSwReconnectVpnLost = Utils.findRequiredViewAsType(source, R.id.sw_reconnect_vpn_lost, "field 'mSwReconnectVpnLost'", Switch.class);
        // Same pattern as the advanced options toggle; both toggles route to the one handler,
        // which receives the clicked view and must tell them apart by it.
        view = Utils.findRequiredView(source, R.id.tv_basic_options, "field 'mTvBasicOptions' and method 'onViewClicked'");
        target.mTvBasicOptions = Utils.castView(view, R.id.tv_basic_options, "field 'mTvBasicOptions'", TextviewTF.class);
        viewBasicOptions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLlUseDefGateway = Utils.findRequiredViewAsType(source, R.id.ll_use_def_gateway, "field 'mLlUseDefGateway'", LinearLayout.class);
        target.mLlAllowOtherDevicesConnect = Utils.findRequiredViewAsType(source, R.id.ll_allow_other_devices_connect, "field 'mLlAllowOtherDevicesConnect'", LinearLayout.class);
        target.mLlReconnectVpnLost = Utils.findRequiredViewAsType(source, R.id.ll_reconnect_vpn_lost, "field 'mLlReconnectVpnLost'", LinearLayout.class);
        target.mTvInternetPort = Utils.findRequiredViewAsType(source, R.id.tv_port, "field 'mTvInternetPort'", TextviewTF.class);
        target.mEtInternetPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'mEtInternetPort'", EditTextTF.class);
        target.mTvVpnPort = Utils.findRequiredViewAsType(source, R.id.tv_vpn_port, "field 'mTvVpnPort'", TextviewTF.class);
        target.mEtVpnPort = Utils.findRequiredViewAsType(source, R.id.et_vpn_port, "field 'mEtVpnPort'", EditTextTF.class);
        target.mLlSsl = Utils.findRequiredViewAsType(source, R.id.ll_ssl, "field 'mLlSsl'", LinearLayout.class);
        target.mSwSsl = Utils.findRequiredViewAsType(source, R.id.sw_ssl, "field 'mSwSsl'", Switch.class);
        target.mEtBrowseFileName = Utils.findRequiredViewAsType(source, R.id.tv_browse_file_name, "field 'mEtBrowseFileName'", EditText.class);
        target.mLlBrowseLayout = Utils.findRequiredViewAsType(source, R.id.ll_browse_layout, "field 'mLlBrowseLayout'", LinearLayout.class);
        target.mSvContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mSvContainer'", ScrollView.class);
        target.mTilProfileName = Utils.findRequiredViewAsType(source, R.id.til_profile_name, "field 'mTilProfileName'", TextInputLayout.class);
        target.mTilServerAddrIp = Utils.findRequiredViewAsType(source, R.id.til_server_addr_ip, "field 'mTilServerAddrIp'", TextInputLayout.class);
        target.mTilProfileUserName = Utils.findRequiredViewAsType(source, R.id.til_profile_username, "field 'mTilProfileUserName'", TextInputLayout.class);
        target.mTilProfilePassword = Utils.findRequiredViewAsType(source, R.id.til_profile_password, "field 'mTilProfilePassword'", TextInputLayout.class);
        target.mTilPresharedKey = Utils.findRequiredViewAsType(source, R.id.til_preshared_key, "field 'mTilPresharedKey'", TextInputLayout.class);
        target.mTilVpnPort = Utils.findRequiredViewAsType(source, R.id.til_vpn_port, "field 'mTilVpnPort'", TextInputLayout.class);
        target.mTilPort = Utils.findRequiredViewAsType(source, R.id.til_port, "field 'mTilPort'", TextInputLayout.class);
        target.mTilBrowseFileName = Utils.findRequiredViewAsType(source, R.id.til_browse_file_name, "field 'mTilBrowseFileName'", TextInputLayout.class);
        // Save, delete and browse are looked up with a description naming only the method, since
        // the activity holds no field for them; a missing id still throws.
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
        viewSaveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_btn, "method 'onViewClicked'");
        viewDeleteBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_browse_openvpn_file, "method 'onViewClicked'");
        viewBrowseBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Must run at most once. The first call clears target, and any later call throws
     * IllegalStateException instead of touching fields that are already null.
     */
    @Override
    public void unbind() {
        // target is copied to a local before the field is cleared, so the rest of the method can
        // still reach the activity.
        ProfileEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the views be collected once the activity drops its
        // layout. Any later access through these fields in the activity becomes a
        // NullPointerException instead of working on stale views.
        target.mTvProfileName = null;
        target.mEtProfileName = null;
        target.mTvServerAddrIp = null;
        target.mEtServerAddrIp = null;
        target.mSpnServerVpnType = null;
        target.mEtProfileUsername = null;
        target.mEtProfilePassword = null;
        target.mEtPresharedKey = null;
        target.mTvPresharedKey = null;
        target.mSwConnImmediately = null;
        target.mTvAdvOptions = null;
        target.mTvServerAuthenticationTitle = null;
        target.mSpnServerAuthentication = null;
        target.mTvServerEncryptionTitle = null;
        target.mSpnServerEncryption = null;
        target.mSwUseDefGateway = null;
        target.mSwAllowOtherDevicesConnect = null;
        target.mSwReconnectVpnLost = null;
        target.mTvBasicOptions = null;
        target.mLlUseDefGateway = null;
        target.mLlAllowOtherDevicesConnect = null;
        target.mLlReconnectVpnLost = null;
        target.mTvInternetPort = null;
        target.mEtInternetPort = null;
        target.mTvVpnPort = null;
        target.mEtVpnPort = null;
        target.mLlSsl = null;
        target.mSwSsl = null;
        target.mEtBrowseFileName = null;
        target.mLlBrowseLayout = null;
        target.mSvContainer = null;
        target.mTilProfileName = null;
        target.mTilServerAddrIp = null;
        target.mTilProfileUserName = null;
        target.mTilProfilePassword = null;
        target.mTilPresharedKey = null;
        target.mTilVpnPort = null;
        target.mTilPort = null;
        target.mTilBrowseFileName = null;

        // Removing each listener breaks the reference the anonymous listener holds to the
        // activity; this must happen before the field is nulled, since afterwards the view can no
        // longer be reached from here.
        viewAdvOptions.setOnClickListener(null);
        viewAdvOptions = null;
        viewBasicOptions.setOnClickListener(null);
        viewBasicOptions = null;
        viewSaveBtn.setOnClickListener(null);
        viewSaveBtn = null;
        viewDeleteBtn.setOnClickListener(null);
        viewDeleteBtn = null;
        viewBrowseBtn.setOnClickListener(null);
        viewBrowseBtn = null;
    }
}
