/*
 * Binds the views of the appearance-settings layout: an apply button and three row containers,
 * each with a matching text view, for the dark, light and device themes. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child by ID and builds
 * the holder only when all seven are found; the first missing one stops binding with an exception
 * that names it. getRoot returns the RelativeLayout that bind was given.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * ViewBinding class for activity_appearance_settings.xml
 */
public final class ActivityAppearanceSettingsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, reachable only through getRoot; bind casts the supplied view to
     * RelativeLayout, so the root must be of that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnApply;

    @NonNull
    public final LinearLayout llDarkTheme;

    @NonNull
    public final LinearLayout llLightTheme;

    @NonNull
    public final LinearLayout llUseDeviceTheme;

    @NonNull
    public final TextviewTF tvDarkTheme;

    @NonNull
    public final TextviewTF tvLightTheme;

    @NonNull
    public final TextviewTF tvUseDeviceTheme;

    /**
     * Private, so instances come only from bind, after every argument has been checked as
     * non-null.
     */
    private ActivityAppearanceSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnApply,
            @NonNull LinearLayout llDarkTheme,
            @NonNull LinearLayout llLightTheme,
            @NonNull LinearLayout llUseDeviceTheme,
            @NonNull TextviewTF tvDarkTheme,
            @NonNull TextviewTF tvLightTheme,
            @NonNull TextviewTF tvUseDeviceTheme) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.llDarkTheme = llDarkTheme;
        this.llLightTheme = llLightTheme;
        this.llUseDeviceTheme = llUseDeviceTheme;
        this.tvDarkTheme = tvDarkTheme;
        this.tvLightTheme = tvLightTheme;
        this.tvUseDeviceTheme = tvUseDeviceTheme;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppearanceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no container to build layout params from, so the root's
        // layout_ attributes are not applied until it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppearanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False always goes to the inflater, so it returns the layout root rather than the parent;
        // the parent, if given, only supplies layout params, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.activity_appearance_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppearanceSettingsBinding bind(@NonNull View rootView) {
        // The same id variable is reassigned before each lookup, so when a null check fails it
        // still holds the ID of the view that was missing.
        int id = R.id.btn_apply;
        Button btnApply = ViewBindings.findChildViewById(rootView, id);
        if (btnApply != null) {
            id = R.id.ll_dark_theme;
            LinearLayout llDarkTheme = ViewBindings.findChildViewById(rootView, id);
            if (llDarkTheme != null) {
                id = R.id.ll_light_theme;
                LinearLayout llLightTheme = ViewBindings.findChildViewById(rootView, id);
                if (llLightTheme != null) {
                    id = R.id.ll_use_device_theme;
                    LinearLayout llUseDeviceTheme = ViewBindings.findChildViewById(rootView, id);
                    if (llUseDeviceTheme != null) {
                        id = R.id.tv_dark_theme;
                        TextviewTF tvDarkTheme = ViewBindings.findChildViewById(rootView, id);
                        if (tvDarkTheme != null) {
                            id = R.id.tv_light_theme;
                            TextviewTF tvLightTheme = ViewBindings.findChildViewById(rootView, id);
                            if (tvLightTheme != null) {
                                id = R.id.tv_use_device_theme;
                                TextviewTF tvUseDeviceTheme = ViewBindings.findChildViewById(rootView, id);
                                if (tvUseDeviceTheme != null) {
                                    // The cast throws ClassCastException if bind is handed a root
                                    // that is not a RelativeLayout.
                                    return new ActivityAppearanceSettingsBinding((RelativeLayout) rootView,
                                            btnApply, llDarkTheme, llLightTheme, llUseDeviceTheme,
                                            tvDarkTheme, tvLightTheme, tvUseDeviceTheme);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if btn_apply and ll_dark_theme are
        // found but ll_light_theme is absent, id stays at R.id.ll_light_theme, and the message
        // ends with its resource name in the package:id/ll_light_theme form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
