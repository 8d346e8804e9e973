/*
 * Finds the child views of the R.layout.nas_row_item_view layout by id and keeps them as typed
 * public fields, so callers reach each widget of a row without their own lookups and casts. Both
 * inflate overloads inflate the layout, attach it to a parent only when asked, and pass the new
 * root to bind. bind can also be called directly on a root that was inflated elsewhere. bind
 * checks each required child in a fixed order and throws on the first one absent, so any instance
 * that exists has every field set.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.CheckBoxTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * A view binding class for the R.layout.nas_row_item_view layout file
 */
public final class NasRowItemViewBinding implements ViewBinding {
    /**
     * Reached from outside only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Public fields are final and assigned once by the constructor, so each keeps the view bind
     * found, and none is null in a built instance.
     */
    @NonNull
    public final CheckBoxTF nasRowItemViewCheckbox;

    @NonNull
    public final ImageView nasRowItemViewCloudIcon;

    @NonNull
    public final TextviewTF nasRowItemViewNasAccIdTextview;

    @NonNull
    public final ImageView nasRowItemViewNasIcon;

    @NonNull
    public final TextviewTF nasRowItemViewNasIpaddressTextview;

    @NonNull
    public final TextviewTF nasRowItemViewNasLocationTextview;

    @NonNull
    public final TextviewTF nasRowItemViewNasNameTextview;

    @NonNull
    public final ImageView nasRowItemViewOptionsIcon;

    @NonNull
    public final FrameLayout nasRowItemViewOptionsIconLayout;

    /**
     * Holds the same RelativeLayout as rootView, because bind casts the root instead of searching
     * for this id among its children.
     */
    @NonNull
    public final RelativeLayout nasRowItemViewRootLayout;

    @NonNull
    public final FrameLayout nasRowItemViewSelectionWidgetContainer;

    @NonNull
    public final RelativeLayout rlLatency;

    @NonNull
    public final TextviewTF tvLatency;

    @NonNull
    public final TextviewTF tvVpn;

    /**
     * Typed as plain View, so bind accepts a child of any view class under vert_line without a
     * cast failure.
     */
    @NonNull
    public final View vertLine;

    /**
     * Private, so bind is the only way to build an instance, and bind passes only views it has
     * already checked for null.
     */
    private NasRowItemViewBinding(@NonNull RelativeLayout rootView,
        @NonNull CheckBoxTF nasRowItemViewCheckbox, @NonNull ImageView nasRowItemViewCloudIcon,
        @NonNull TextviewTF nasRowItemViewNasAccIdTextview,
        @NonNull ImageView nasRowItemViewNasIcon,
        @NonNull TextviewTF nasRowItemViewNasIpaddressTextview,
        @NonNull TextviewTF nasRowItemViewNasLocationTextview,
        @NonNull TextviewTF nasRowItemViewNasNameTextview,
        @NonNull ImageView nasRowItemViewOptionsIcon,
        @NonNull FrameLayout nasRowItemViewOptionsIconLayout,
        @NonNull RelativeLayout nasRowItemViewRootLayout,
        @NonNull FrameLayout nasRowItemViewSelectionWidgetContainer,
        @NonNull RelativeLayout rlLatency, @NonNull TextviewTF tvLatency,
        @NonNull TextviewTF tvVpn, @NonNull View vertLine) {
        this.rootView = rootView;
        this.nasRowItemViewCheckbox = nasRowItemViewCheckbox;
        this.nasRowItemViewCloudIcon = nasRowItemViewCloudIcon;
        this.nasRowItemViewNasAccIdTextview = nasRowItemViewNasAccIdTextview;
        this.nasRowItemViewNasIcon = nasRowItemViewNasIcon;
        this.nasRowItemViewNasIpaddressTextview = nasRowItemViewNasIpaddressTextview;
        this.nasRowItemViewNasLocationTextview = nasRowItemViewNasLocationTextview;
        this.nasRowItemViewNasNameTextview = nasRowItemViewNasNameTextview;
        this.nasRowItemViewOptionsIcon = nasRowItemViewOptionsIcon;
        this.nasRowItemViewOptionsIconLayout = nasRowItemViewOptionsIconLayout;
        this.nasRowItemViewRootLayout = nasRowItemViewRootLayout;
        this.nasRowItemViewSelectionWidgetContainer = nasRowItemViewSelectionWidgetContainer;
        this.rlLatency = rlLatency;
        this.tvLatency = tvLatency;
        this.tvVpn = tvVpn;
        this.vertLine = vertLine;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use
     * RelativeLayout methods without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NasRowItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false), so the row gets no layout params from a
        // parent and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NasRowItemViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root rather than the parent, which
        // bind needs; a non-null parent is still used to create the root's layout params.
        View root = inflater.inflate(R.layout.nas_row_item_view, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NasRowItemViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            // Children are looked up in this fixed order and the block exits at the first null.
            // For example, a row lacking both the cloud icon and tv_vpn reports only
            // nas_row_item_view_cloud_icon.
            id = R.id.nas_row_item_view_checkbox;
            // The lookup result is cast at the assignment, so a child with this id that is not a
            // CheckBoxTF throws ClassCastException instead of reaching the null check.
            CheckBoxTF nasRowItemViewCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewCheckbox == null) {
                break missingId;
            }

            id = R.id.nas_row_item_view_cloud_icon;
            ImageView nasRowItemViewCloudIcon = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewCloudIcon == null) {
                break missingId;
            }

            id = R.id.nas_row_item_view_nas_acc_id_textview;
            TextviewTF nasRowItemViewNasAccIdTextview = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewNasAccIdTextview == null) {
                break missingId;
            }

            id = R.id.nas_row_item_view_nas_icon;
            ImageView nasRowItemViewNasIcon = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewNasIcon == null) {
                break missingId;
            }

            id = R.id.nas_row_item_view_nas_ipaddress_textview;
            TextviewTF nasRowItemViewNasIpaddressTextview = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewNasIpaddressTextview == null) {
                break missingId;
            }

            id = R.id.nas_row_item_view_nas_location_textview;
            TextviewTF nasRowItemViewNasLocationTextview = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewNasLocationTextview == null) {
                break missingId;
            }

            id = R.id.nas_row_item_view_nas_name_textview;
            TextviewTF nasRowItemViewNasNameTextview = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewNasNameTextview == null) {
                break missingId;
            }

            id = R.id.nas_row_item_view_options_icon;
            ImageView nasRowItemViewOptionsIcon = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewOptionsIcon == null) {
                break missingId;
            }

            id = R.id.nas_row_item_view_options_icon_layout;
            FrameLayout nasRowItemViewOptionsIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewOptionsIconLayout == null) {
                break missingId;
            }

            // The root is taken by cast, not lookup, because findChildViewById does not match
            // rootView itself. A root that is not a RelativeLayout throws ClassCastException here,
            // after the first nine lookups have passed.
            RelativeLayout nasRowItemViewRootLayout = (RelativeLayout) rootView;

            id = R.id.nas_row_item_view_selection_widget_container;
            FrameLayout nasRowItemViewSelectionWidgetContainer = ViewBindings.findChildViewById(rootView, id);
            if (nasRowItemViewSelectionWidgetContainer == null) {
                break missingId;
            }

            id = R.id.rl_latency;
            RelativeLayout rlLatency = ViewBindings.findChildViewById(rootView, id);
            if (rlLatency == null) {
                break missingId;
            }

            id = R.id.tv_latency;
            TextviewTF tvLatency = ViewBindings.findChildViewById(rootView, id);
            if (tvLatency == null) {
                break missingId;
            }

            id = R.id.tv_vpn;
            TextviewTF tvVpn = ViewBindings.findChildViewById(rootView, id);
            if (tvVpn == null) {
                break missingId;
            }

            id = R.id.vert_line;
            View vertLine = ViewBindings.findChildViewById(rootView, id);
            if (vertLine == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups found a view; rootView is cast again for the
            // private root field, so it and nasRowItemViewRootLayout are one object.
            return new NasRowItemViewBinding((RelativeLayout) rootView, nasRowItemViewCheckbox,
                nasRowItemViewCloudIcon, nasRowItemViewNasAccIdTextview, nasRowItemViewNasIcon,
                nasRowItemViewNasIpaddressTextview, nasRowItemViewNasLocationTextview,
                nasRowItemViewNasNameTextview, nasRowItemViewOptionsIcon,
                nasRowItemViewOptionsIconLayout, nasRowItemViewRootLayout,
                nasRowItemViewSelectionWidgetContainer, rlLatency, tvLatency, tvVpn, vertLine);
        }
        // id still holds the value set just before the failed lookup; getResourceName turns it
        // into the package:type/entry name so the message shows which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child surfaces as NullPointerException at bind time, rather than as a null
        // field found later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
