/*
 * Binds the connection-logs layout: a log list, a type spinner inside a top container, two titles,
 * and an included block wrapped in its own nested binding. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds each required child in a fixed order and, when all
 * are present, returns a holder of final references. A missing child ends in an exception that
 * names it.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * ViewBinding class for activity_connection_logs.xml
 */
public final class ActivityConnectionLogsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the binding for the included container rather than the raw view; the included views
     * are reached through this field's own members.
     */
    @NonNull
    public final IncludeLayoutNasNamesAndTimePeriodBinding llVpnTimeContainer;

    @NonNull
    public final RecyclerView rvConnLogs;

    @NonNull
    public final Spinner spnConnLogTypeType;

    @NonNull
    public final LinearLayout topSpinnerContainer;

    @NonNull
    public final TextviewTF tvConnLogTypeTitle;

    @NonNull
    public final TextviewTF tvConnectionLogTitle;

    /**
     * Only bind calls this, after every argument has been found non-null.
     */
    private ActivityConnectionLogsBinding(@NonNull RelativeLayout rootView,
            @NonNull IncludeLayoutNasNamesAndTimePeriodBinding llVpnTimeContainer,
            @NonNull RecyclerView rvConnLogs,
            @NonNull Spinner spnConnLogTypeType,
            @NonNull LinearLayout topSpinnerContainer,
            @NonNull TextviewTF tvConnLogTypeTitle,
            @NonNull TextviewTF tvConnectionLogTitle) {
        this.rootView = rootView;
        this.llVpnTimeContainer = llVpnTimeContainer;
        this.rvConnLogs = rvConnLogs;
        this.spnConnLogTypeType = spnConnLogTypeType;
        this.topSpinnerContainer = topSpinnerContainer;
        this.tvConnLogTypeTitle = tvConnLogTypeTitle;
        this.tvConnectionLogTitle = tvConnectionLogTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectionLogsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no layout params until some
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectionLogsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attaching is left to the next
        // step, so the returned view is always the layout root.
        View root = inflater.inflate(R.layout.activity_connection_logs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectionLogsBinding bind(@NonNull View rootView) {
        // Each lookup reassigns id first, so at a failed null check id names the missing view.
        int id = R.id.ll_vpn_time_container;
        View llVpnTimeContainer = ViewBindings.findChildViewById(rootView, id);
        if (llVpnTimeContainer != null) {
            // The nested binding is made as soon as its container is found, so its own bind runs
            // before the remaining lookups in this layout.
            IncludeLayoutNasNamesAndTimePeriodBinding llVpnTimeContainerBind = 
                    IncludeLayoutNasNamesAndTimePeriodBinding.bind(llVpnTimeContainer);
            id = R.id.rv_conn_logs;
            RecyclerView rvConnLogs = ViewBindings.findChildViewById(rootView, id);
            if (rvConnLogs != null) {
                id = R.id.spn_conn_log_type_type;
                Spinner spnConnLogTypeType = ViewBindings.findChildViewById(rootView, id);
                if (spnConnLogTypeType != null) {
                    id = R.id.top_spinner_container;
                    LinearLayout topSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
                    if (topSpinnerContainer != null) {
                        id = R.id.tv_conn_log_type_title;
                        TextviewTF tvConnLogTypeTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvConnLogTypeTitle != null) {
                            id = R.id.tv_connection_log_title;
                            TextviewTF tvConnectionLogTitle = ViewBindings.findChildViewById(rootView, id);
                            if (tvConnectionLogTitle != null) {
                                // The cast to RelativeLayout throws ClassCastException if the root
                                // passed to bind is some other type.
                                return new ActivityConnectionLogsBinding((RelativeLayout) rootView,
                                        llVpnTimeContainerBind, rvConnLogs, spnConnLogTypeType,
                                        topSpinnerContainer, tvConnLogTypeTitle, tvConnectionLogTitle);
                            }
                        }
                    }
                }
            }
        }
        // Example: if ll_vpn_time_container and rv_conn_logs exist but spn_conn_log_type_type does
        // not, id holds R.id.spn_conn_log_type_type, and getResourceName turns it into the
        // readable name placed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
