/*
 * Binds the disclaimer layout, a ScrollView holding a title and a content text view. inflate
 * passes the root to bind, which requires both children and otherwise throws with the missing
 * one's resource name.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * ViewBinding class for activity_disclaimer.xml
 */
public final class ActivityDisclaimerBinding implements ViewBinding {
    /**
     * The root is a ScrollView, so bind casts the supplied view to that type and getRoot returns
     * it without a further cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextviewTF contentText;

    @NonNull
    public final TextviewTF titleLayout;

    private ActivityDisclaimerBinding(@NonNull ScrollView rootView,
            @NonNull TextviewTF contentText,
            @NonNull TextviewTF titleLayout) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no layout params until it is added to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater, so the returned view is the ScrollView
        // root itself.
        View root = inflater.inflate(R.layout.activity_disclaimer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDisclaimerBinding bind(@NonNull View rootView) {
        // contentText is checked before titleLayout, so if both are absent, the message names
        // contentText.
        int id = R.id.contentText;
        TextviewTF contentText = ViewBindings.findChildViewById(rootView, id);
        if (contentText != null) {
            id = R.id.titleLayout;
            TextviewTF titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout != null) {
                // The ScrollView cast throws ClassCastException for any other root type.
                return new ActivityDisclaimerBinding((ScrollView) rootView, contentText, titleLayout);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
