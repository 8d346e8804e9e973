/*
 * Finds the eight children of R.layout.network_topology_tier_one_disc_layout by id and returns
 * them as one object whose root is a RelativeLayout. The inflate overloads inflate the layout,
 * attach it only on request and hand the root to bind. bind looks up each id in turn and throws,
 * naming the first one not found. No public field holds the root, so it is reachable only through
 * getRoot.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * A view binding class for the R.layout.network_topology_tier_one_disc_layout layout file
 */
public final class NetworkTopologyTierOneDiscLayoutBinding implements ViewBinding {
    /**
     * Set only from the rootView given to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDottedLine;

    @NonNull
    public final ImageView ivLeftNas;

    @NonNull
    public final ImageView ivMiddleNas;

    @NonNull
    public final LinearLayout llLeftNas;

    @NonNull
    public final LinearLayout llLeftNasBackground;

    @NonNull
    public final LinearLayout llMiddleNas;

    @NonNull
    public final TextviewTF tvLeftNasName;

    @NonNull
    public final TextviewTF tvMiddleNasName;

    /**
     * Private; bind supplies every argument after checking it for null.
     */
    private NetworkTopologyTierOneDiscLayoutBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView ivDottedLine, @NonNull ImageView ivLeftNas,
        @NonNull ImageView ivMiddleNas, @NonNull LinearLayout llLeftNas,
        @NonNull LinearLayout llLeftNasBackground, @NonNull LinearLayout llMiddleNas,
        @NonNull TextviewTF tvLeftNasName, @NonNull TextviewTF tvMiddleNasName) {
        this.rootView = rootView;
        this.ivDottedLine = ivDottedLine;
        this.ivLeftNas = ivLeftNas;
        this.ivMiddleNas = ivMiddleNas;
        this.llLeftNas = llLeftNas;
        this.llLeftNasBackground = llLeftNasBackground;
        this.llMiddleNas = llMiddleNas;
        this.tvLeftNasName = tvLeftNasName;
        this.tvMiddleNasName = tvMiddleNasName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkTopologyTierOneDiscLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root gets no parent layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkTopologyTierOneDiscLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater returns the new root rather than the parent, which bind needs;
        // a given parent only supplies layout params at this step.
        View root = inflater.inflate(R.layout.network_topology_tier_one_disc_layout, parent, false);
        // A true flag with a null parent fails at addView, so a parent is required whenever
        // attaching is requested.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkTopologyTierOneDiscLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first absent id. For example, if
            // ll_left_nas and tv_middle_nas_name are both absent, only ll_left_nas is reported.
            id = R.id.iv_dotted_line;
            ImageView ivDottedLine = ViewBindings.findChildViewById(rootView, id);
            if (ivDottedLine == null) {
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

            // The cast throws ClassCastException when the root is not a RelativeLayout, even after
            // all eight children were found.
            return new NetworkTopologyTierOneDiscLayoutBinding((RelativeLayout) rootView,
                ivDottedLine, ivLeftNas, ivMiddleNas, llLeftNas, llLeftNasBackground, llMiddleNas,
                tvLeftNasName, tvMiddleNasName);
        }
        // id holds the lookup that failed, and getResourceName renders it as package:type/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
