/*
 * Finds the children of R.layout.network_topology_tier_one_only_conn_layout, including a
 * RecyclerView and several frame, linear, image and text views, and keeps them as typed public
 * fields. The two inflate overloads inflate the layout, attach it only when asked, and pass the
 * root to bind. bind may also be used on a root inflated elsewhere. bind looks up twenty ids one
 * after another and stops with a NullPointerException naming the first absent one, so a returned
 * instance has no null field.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * A view binding class for the R.layout.network_topology_tier_one_only_conn_layout layout file
 */
public final class NetworkTopologyTierOneOnlyConnLayoutBinding implements ViewBinding {
    /**
     * Holds the same RelativeLayout as the public rvNtContainer; it stays private and is reached
     * through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Public fields are final and assigned once in the constructor, so each keeps the view that
     * bind found when it ran.
     */
    @NonNull
    public final FrameLayout flRightNas;

    @NonNull
    public final FrameLayout flSurroundingNas;

    @NonNull
    public final ImageView ivDashboardTierOneEdit;

    @NonNull
    public final ImageView ivHortLineRight;

    @NonNull
    public final ImageView ivLeftNas;

    @NonNull
    public final ImageView ivMiddleNas;

    @NonNull
    public final ImageView ivRightNas;

    @NonNull
    public final LinearLayout llLeftNas;

    @NonNull
    public final LinearLayout llLeftNasBackground;

    @NonNull
    public final LinearLayout llMiddleNas;

    @NonNull
    public final LinearLayout llRightNasBackground;

    @NonNull
    public final LinearLayout llSurroundingNasSingle;

    /**
     * A RelativeLayout, not a RecyclerView. bind's lookup is cast only at assignment, so a child
     * of another class under rv_hort_line_left throws ClassCastException inside bind.
     */
    @NonNull
    public final RelativeLayout rvHortLineLeft;

    /**
     * Root RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rvNtContainer;

    /**
     * Nothing in this class configures this RecyclerView; bind only finds it.
     */
    @NonNull
    public final RecyclerView rvSurrondingNas;

    @NonNull
    public final TextviewTF tvLeftNasName;

    @NonNull
    public final TextviewTF tvMiddleNasName;

    @NonNull
    public final TextviewTF tvRightNasName;

    @NonNull
    public final TextviewTF tvSurroundingNas;

    /**
     * Typed as plain View, like viewDashboardTierOneEdit, so any view class under these ids passes
     * bind without a cast failure.
     */
    @NonNull
    public final View vertLineBelowHome;

    @NonNull
    public final View viewDashboardTierOneEdit;

    /**
     * Every argument comes from bind after a null check, except rootView and rvNtContainer, which
     * both come from casting the root.
     */
    private NetworkTopologyTierOneOnlyConnLayoutBinding(@NonNull RelativeLayout rootView,
        @NonNull FrameLayout flRightNas, @NonNull FrameLayout flSurroundingNas,
        @NonNull ImageView ivDashboardTierOneEdit, @NonNull ImageView ivHortLineRight,
        @NonNull ImageView ivLeftNas, @NonNull ImageView ivMiddleNas,
        @NonNull ImageView ivRightNas, @NonNull LinearLayout llLeftNas,
        @NonNull LinearLayout llLeftNasBackground, @NonNull LinearLayout llMiddleNas,
        @NonNull LinearLayout llRightNasBackground, @NonNull LinearLayout llSurroundingNasSingle,
        @NonNull RelativeLayout rvHortLineLeft, @NonNull RelativeLayout rvNtContainer,
        @NonNull RecyclerView rvSurrondingNas, @NonNull TextviewTF tvLeftNasName,
        @NonNull TextviewTF tvMiddleNasName, @NonNull TextviewTF tvRightNasName,
        @NonNull TextviewTF tvSurroundingNas, @NonNull View vertLineBelowHome,
        @NonNull View viewDashboardTierOneEdit) {
        this.rootView = rootView;
        this.flRightNas = flRightNas;
        this.flSurroundingNas = flSurroundingNas;
        this.ivDashboardTierOneEdit = ivDashboardTierOneEdit;
        this.ivHortLineRight = ivHortLineRight;
        this.ivLeftNas = ivLeftNas;
        this.ivMiddleNas = ivMiddleNas;
        this.ivRightNas = ivRightNas;
        this.llLeftNas = llLeftNas;
        this.llLeftNasBackground = llLeftNasBackground;
        this.llMiddleNas = llMiddleNas;
        this.llRightNasBackground = llRightNasBackground;
        this.llSurroundingNasSingle = llSurroundingNasSingle;
        this.rvHortLineLeft = rvHortLineLeft;
        this.rvNtContainer = rvNtContainer;
        this.rvSurrondingNas = rvSurrondingNas;
        this.tvLeftNasName = tvLeftNasName;
        this.tvMiddleNasName = tvMiddleNasName;
        this.tvRightNasName = tvRightNasName;
        this.tvSurroundingNas = tvSurroundingNas;
        this.vertLineBelowHome = vertLineBelowHome;
        this.viewDashboardTierOneEdit = viewDashboardTierOneEdit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkTopologyTierOneOnlyConnLayoutBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent layout params, and the root is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkTopologyTierOneOnlyConnLayoutBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which bind requires;
        // a non-null parent only lends layout params here.
        View root = inflater.inflate(R.layout.network_topology_tier_one_only_conn_layout, parent, false);
        // Asking to attach with a null parent throws on addView, so a parent is required whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkTopologyTierOneOnlyConnLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            // Ids are checked in this fixed order and the block exits on the first null. For
            // example, with both iv_right_nas and tv_surrounding_nas absent, id still holds
            // R.id.iv_right_nas when the message is built.
            id = R.id.fl_right_nas;
            FrameLayout flRightNas = ViewBindings.findChildViewById(rootView, id);
            if (flRightNas == null) {
                break missingId;
            }

            id = R.id.fl_surrounding_nas;
            FrameLayout flSurroundingNas = ViewBindings.findChildViewById(rootView, id);
            if (flSurroundingNas == null) {
                break missingId;
            }

            id = R.id.iv_dashboard_tier_one_edit;
            ImageView ivDashboardTierOneEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivDashboardTierOneEdit == null) {
                break missingId;
            }

            id = R.id.iv_hort_line_right;
            ImageView ivHortLineRight = ViewBindings.findChildViewById(rootView, id);
            if (ivHortLineRight == null) {
                break missingId;
            }

            id = R.id.iv_left_nas;
            ImageView ivLeftNas = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftNas == null) {
                break missingId;
            }

            id = R.id.iv_middle_nas;
            ImageView ivMiddleNas = ViewBindings.findChildViewById(rootView, id);
            if (ivMiddleNas == null) {
                break missingId;
            }

            id = R.id.iv_right_nas;
            ImageView ivRightNas = ViewBindings.findChildViewById(rootView, id);
            if (ivRightNas == null) {
                break missingId;
            }

            id = R.id.ll_left_nas;
            LinearLayout llLeftNas = ViewBindings.findChildViewById(rootView, id);
            if (llLeftNas == null) {
                break missingId;
            }

            id = R.id.ll_left_nas_background;
            LinearLayout llLeftNasBackground = ViewBindings.findChildViewById(rootView, id);
            if (llLeftNasBackground == null) {
                break missingId;
            }

            id = R.id.ll_middle_nas;
            LinearLayout llMiddleNas = ViewBindings.findChildViewById(rootView, id);
            if (llMiddleNas == null) {
                break missingId;
            }

            id = R.id.ll_right_nas_background;
            LinearLayout llRightNasBackground = ViewBindings.findChildViewById(rootView, id);
            if (llRightNasBackground == null) {
                break missingId;
            }

            id = R.id.ll_surrounding_nas_single;
            LinearLayout llSurroundingNasSingle = ViewBindings.findChildViewById(rootView, id);
            if (llSurroundingNasSingle == null) {
                break missingId;
            }

            id = R.id.rv_hort_line_left;
            RelativeLayout rvHortLineLeft = ViewBindings.findChildViewById(rootView, id);
            if (rvHortLineLeft == null) {
                break missingId;
            }

            // Taken by cast, not lookup, since findChildViewById does not match rootView itself. A
            // root that is not a RelativeLayout throws ClassCastException here, after the first
            // thirteen lookups have passed.
            RelativeLayout rvNtContainer = (RelativeLayout) rootView;

            id = R.id.rv_surronding_nas;
            RecyclerView rvSurrondingNas = ViewBindings.findChildViewById(rootView, id);
            if (rvSurrondingNas == null) {
                break missingId;
            }

            id = R.id.tv_left_nas_name;
            TextviewTF tvLeftNasName = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftNasName == null) {
                break missingId;
            }

            id = R.id.tv_middle_nas_name;
            TextviewTF tvMiddleNasName = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleNasName == null) {
                break missingId;
            }

            id = R.id.tv_right_nas_name;
            TextviewTF tvRightNasName = ViewBindings.findChildViewById(rootView, id);
            if (tvRightNasName == null) {
                break missingId;
            }

            id = R.id.tv_surrounding_nas;
            TextviewTF tvSurroundingNas = ViewBindings.findChildViewById(rootView, id);
            if (tvSurroundingNas == null) {
                break missingId;
            }

            id = R.id.vert_line_below_home;
            View vertLineBelowHome = ViewBindings.findChildViewById(rootView, id);
            if (vertLineBelowHome == null) {
                break missingId;
            }

            id = R.id.view_dashboard_tier_one_edit;
            View viewDashboardTierOneEdit = ViewBindings.findChildViewById(rootView, id);
            if (viewDashboardTierOneEdit == null) {
                break missingId;
            }

            // Runs only when all twenty lookups found a view; rootView is cast again for the
            // private field, so rootView and rvNtContainer hold one object.
            return new NetworkTopologyTierOneOnlyConnLayoutBinding((RelativeLayout) rootView,
                flRightNas, flSurroundingNas, ivDashboardTierOneEdit, ivHortLineRight, ivLeftNas,
                ivMiddleNas, ivRightNas, llLeftNas, llLeftNasBackground, llMiddleNas,
                llRightNasBackground, llSurroundingNasSingle, rvHortLineLeft, rvNtContainer,
                rvSurrondingNas, tvLeftNasName, tvMiddleNasName, tvRightNasName, tvSurroundingNas,
                vertLineBelowHome, viewDashboardTierOneEdit);
        }
        // id is left at the failed lookup's value, and getResourceName gives its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking any of these ids fails here, at bind time, rather than later through a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
