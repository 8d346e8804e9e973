/*
 * Binds the dashboard-connectivity layout: a form with username and password inputs, a checkbox
 * with its label, connect and cancel text views, a title, a container and a separator. bind checks
 * the eleven children one after another in a fixed order and builds the holder only if every one
 * is present. Otherwise it throws with the resource name of the first missing view. Both inflate
 * overloads end in bind, so every instance that is created has all fields non-null.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * ViewBinding class for activity_dashboard_connectivity.xml
 */
public final class ActivityDashboardConnectivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fields are final, so a binding always refers to the tree it was bound to; inflating again
     * needs a new binding.
     */
    @NonNull
    public final CheckBox cbQid;

    @NonNull
    public final EditTextTF etNasPassword;

    @NonNull
    public final EditTextTF etNasUsername;

    @NonNull
    public final LinearLayout llContainer;

    /**
     * Typed as plain View, so it is stored without a cast to any widget subclass.
     */
    @NonNull
    public final View seperator;

    @NonNull
    public final TextviewTF tvCancel;

    @NonNull
    public final TextviewTF tvConnect;

    @NonNull
    public final TextviewTF tvNasPassword;

    @NonNull
    public final TextviewTF tvNasUsername;

    @NonNull
    public final TextviewTF tvQid;

    @NonNull
    public final TextviewTF tvTitle;

    /**
     * Private; only bind constructs this, after all eleven views have passed their null checks.
     */
    private ActivityDashboardConnectivityBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckBox cbQid,
            @NonNull EditTextTF etNasPassword,
            @NonNull EditTextTF etNasUsername,
            @NonNull LinearLayout llContainer,
            @NonNull View seperator,
            @NonNull TextviewTF tvCancel,
            @NonNull TextviewTF tvConnect,
            @NonNull TextviewTF tvNasPassword,
            @NonNull TextviewTF tvNasUsername,
            @NonNull TextviewTF tvQid,
            @NonNull TextviewTF tvTitle) {
        this.rootView = rootView;
        this.cbQid = cbQid;
        this.etNasPassword = etNasPassword;
        this.etNasUsername = etNasUsername;
        this.llContainer = llContainer;
        this.seperator = seperator;
        this.tvCancel = tvCancel;
        this.tvConnect = tvConnect;
        this.tvNasPassword = tvNasPassword;
        this.tvNasUsername = tvNasUsername;
        this.tvQid = tvQid;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDashboardConnectivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params from a container until one adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDashboardConnectivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root; the parent only
        // supplies layout params, and it is added separately when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_dashboard_connectivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDashboardConnectivityBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order through eleven nested checks, so the first null one decides
        // which ID is reported, even if later views are missing too.
        int id = R.id.cb_qid;
        CheckBox cbQid = ViewBindings.findChildViewById(rootView, id);
        if (cbQid != null) {
            id = R.id.et_nas_password;
            EditTextTF etNasPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNasPassword != null) {
                id = R.id.et_nas_username;
                EditTextTF etNasUsername = ViewBindings.findChildViewById(rootView, id);
                if (etNasUsername != null) {
                    id = R.id.ll_container;
                    LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
                    if (llContainer != null) {
                        id = R.id.seperator;
                        View seperator = ViewBindings.findChildViewById(rootView, id);
                        // The separator is also required, so a layout without it fails binding
                        // here.
                        if (seperator != null) {
                            id = R.id.tv_cancel;
                            TextviewTF tvCancel = ViewBindings.findChildViewById(rootView, id);
                            if (tvCancel != null) {
                                id = R.id.tv_connect;
                                TextviewTF tvConnect = ViewBindings.findChildViewById(rootView, id);
                                if (tvConnect != null) {
                                    id = R.id.tv_nas_password;
                                    TextviewTF tvNasPassword = ViewBindings.findChildViewById(rootView, id);
                                    if (tvNasPassword != null) {
                                        id = R.id.tv_nas_username;
                                        TextviewTF tvNasUsername = ViewBindings.findChildViewById(rootView, id);
                                        if (tvNasUsername != null) {
                                            id = R.id.tv_qid;
                                            TextviewTF tvQid = ViewBindings.findChildViewById(rootView, id);
                                            if (tvQid != null) {
                                                id = R.id.tv_title;
                                                TextviewTF tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (tvTitle != null) {
                                                    // The RelativeLayout cast throws ClassCastException
                                                    // if bind was given a root of another type.
                                                    return new ActivityDashboardConnectivityBinding(
                                                            (RelativeLayout) rootView, cbQid, etNasPassword,
                                                            etNasUsername, llContainer, seperator, tvCancel,
                                                            tvConnect, tvNasPassword, tvNasUsername, tvQid, tvTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tv_connect and tv_qid are both absent, tv_connect is checked first, so id
        // holds R.id.tv_connect and only that view is named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
