/*
 * Binds the dashboard layout, where some views are required and others optional. bind looks up
 * every view by ID in a fixed order. For the required ones (the connect button, the IP-timer
 * include, the map and topology frames, and two status text views), a null result stops binding
 * with an exception. Optional ones are stored as found and may be null. The include is wrapped in
 * its own binding, and callers must null-check the @Nullable fields before use.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * ViewBinding class for activity_dashboard.xml
 */
public final class ActivityDashboardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @Nullable
    public final View appsSeperator;

    @NonNull
    public final ButtonTF btnConnect;

    /**
     * Nested binding for the included IP and timer area, built by bind from the container view it
     * finds.
     */
    @NonNull
    public final LayoutDashboardIpTimerBinding dashboardIpTimerArea;

    @Nullable
    public final FrameLayout flAppsContainer;

    @NonNull
    public final FrameLayout flMap;

    @Nullable
    public final FrameLayout flMapAppsArea;

    @NonNull
    public final FrameLayout flNetTopologyContainer;

    @Nullable
    public final RecyclerView rvNasApps;

    @Nullable
    public final TextviewTF tvAppsError;

    @Nullable
    public final TextviewTF tvAvailableAppsTitle;

    @NonNull
    public final TextviewTF tvConnectedTo;

    @NonNull
    public final TextviewTF tvProfileName;

    /**
     * Private; bind passes required views only after checking them, and passes optional ones
     * possibly null.
     */
    private ActivityDashboardBinding(@NonNull RelativeLayout rootView,
            @Nullable View appsSeperator,
            @NonNull ButtonTF btnConnect,
            @NonNull LayoutDashboardIpTimerBinding dashboardIpTimerArea,
            @Nullable FrameLayout flAppsContainer,
            @NonNull FrameLayout flMap,
            @Nullable FrameLayout flMapAppsArea,
            @NonNull FrameLayout flNetTopologyContainer,
            @Nullable RecyclerView rvNasApps,
            @Nullable TextviewTF tvAppsError,
            @Nullable TextviewTF tvAvailableAppsTitle,
            @NonNull TextviewTF tvConnectedTo,
            @NonNull TextviewTF tvProfileName) {
        this.rootView = rootView;
        this.appsSeperator = appsSeperator;
        this.btnConnect = btnConnect;
        this.dashboardIpTimerArea = dashboardIpTimerArea;
        this.flAppsContainer = flAppsContainer;
        this.flMap = flMap;
        this.flMapAppsArea = flMapAppsArea;
        this.flNetTopologyContainer = flNetTopologyContainer;
        this.rvNasApps = rvNasApps;
        this.tvAppsError = tvAppsError;
        this.tvAvailableAppsTitle = tvAvailableAppsTitle;
        this.tvConnectedTo = tvConnectedTo;
        this.tvProfileName = tvProfileName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes stay unapplied until the view is added to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root; the parent only
        // supplies layout params, and attaching happens on the next line when requested.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDashboardBinding bind(@NonNull View rootView) {
        // The separator is optional, so no check follows; its ID is overwritten by the next
        // assignment and never reaches the error message.
        int id = R.id.apps_seperator;
        View appsSeperator = ViewBindings.findChildViewById(rootView, id);
        
        id = R.id.btn_connect;
        ButtonTF btnConnect = ViewBindings.findChildViewById(rootView, id);
        if (btnConnect != null) {
            id = R.id.dashboard_ip_timer_area;
            // The included area is required; its nested binding is built right after it is found,
            // before the later lookups.
            View dashboardIpTimerAreaView = ViewBindings.findChildViewById(rootView, id);
            if (dashboardIpTimerAreaView != null) {
                LayoutDashboardIpTimerBinding dashboardIpTimerAreaBind = 
                        LayoutDashboardIpTimerBinding.bind(dashboardIpTimerAreaView);
                
                // Each optional lookup comes just before a required one, so when a required check
                // fails, id has already moved on to that required view's ID.
                id = R.id.fl_apps_container;
                FrameLayout flAppsContainer = ViewBindings.findChildViewById(rootView, id);
                
                id = R.id.fl_map;
                FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
                if (flMap != null) {
                    id = R.id.fl_map_apps_area;
                    FrameLayout flMapAppsArea = ViewBindings.findChildViewById(rootView, id);
                    
                    id = R.id.fl_net_topology_container;
                    FrameLayout flNetTopologyContainer = ViewBindings.findChildViewById(rootView, id);
                    if (flNetTopologyContainer != null) {
                        // Three optional lookups in a row; a missing one does not stop binding.
                        id = R.id.rv_nas_apps;
                        RecyclerView rvNasApps = ViewBindings.findChildViewById(rootView, id);
                        
                        id = R.id.tv_apps_error;
                        TextviewTF tvAppsError = ViewBindings.findChildViewById(rootView, id);
                        
                        id = R.id.tv_available_apps_title;
                        TextviewTF tvAvailableAppsTitle = ViewBindings.findChildViewById(rootView, id);
                        
                        id = R.id.tv_connected_to;
                        TextviewTF tvConnectedTo = ViewBindings.findChildViewById(rootView, id);
                        if (tvConnectedTo != null) {
                            id = R.id.tv_profile_name;
                            TextviewTF tvProfileName = ViewBindings.findChildViewById(rootView, id);
                            if (tvProfileName != null) {
                                // The RelativeLayout cast throws ClassCastException for another
                                // root type, and the optional arguments may be null.
                                return new ActivityDashboardBinding((RelativeLayout) rootView,
                                        appsSeperator, btnConnect, dashboardIpTimerAreaBind,
                                        flAppsContainer, flMap, flMapAppsArea, flNetTopologyContainer,
                                        rvNasApps, tvAppsError, tvAvailableAppsTitle, tvConnectedTo,
                                        tvProfileName);
                            }
                        }
                    }
                }
            }
        }
        // Example: if fl_map is absent, id was last set to R.id.fl_map, because the earlier
        // fl_apps_container ID was already replaced, so the message names fl_map.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
