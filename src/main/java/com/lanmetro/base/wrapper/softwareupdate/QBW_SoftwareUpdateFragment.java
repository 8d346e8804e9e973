/*
 * Builds the software version page in code. It shows the application name, then the installed
 * version, then a button carrying the newer version when the subclass reports one that differs
 * from the installed one. Pressing the button opens the app's store page through the device's
 * store app, or its web page when no app handles the store link. The views are added to the root
 * only after the base fragment's onViewCreated has run.
 */
package com.lanmetro.base.wrapper.softwareupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;

/**
 * Software version page: the application name and the installed version and, when the subclass
 * knows a different newer version, a button with that version that opens the app's store page.
 * The subclass's init runs first on the page's root; the version views are added below.
 */
public abstract class QBW_SoftwareUpdateFragment extends QBU_BaseFragment {

    /**
     * The version to offer. Null, empty, or equal to the installed version means no update button
     * is shown.
     */
    protected abstract String getNewVersion();

    protected abstract QBU_DynamicPermission getQbuDynamicPermission();

    /**
     * Empty for the application label.
     */
    protected abstract String getApplicationName();

    @Override
    protected int getIdFragmentContentLayout() {
        return 0;
    }

    /**
     * The hosting screen sets its own title.
     */
    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The base fragment sets up its view first, so the version views added here come after the
        // base fragment's content in the root.
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels for the padding. For example, a density of 2.0 gives 32 px and
        // a density of 1.5 gives 24 px, since Math.round rounds to the nearest whole pixel.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        String appName = getApplicationName();
        TextView nameView = new TextView(context);
        nameView.setText(appName == null || appName.isEmpty() ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : appName);
        content.addView(nameView);

        // This is empty when the package cannot be found, so the second line is then blank.
        String currentVersion = getInstalledVersion(context);
        TextView versionView = new TextView(context);
        versionView.setText(currentVersion);
        content.addView(versionView);

        String newVersion = getNewVersion();
        // The check is plain string equality, not an ordering. An offered "2.0" with "2.1"
        // installed still shows the button, and the same text in both hides it.
        if (newVersion != null && !newVersion.isEmpty() && !newVersion.equals(currentVersion)) {
            Button updateButton = new Button(context);
            updateButton.setText(newVersion);
            updateButton.setOnClickListener(v -> openStorePage(v.getContext()));
            content.addView(updateButton);
        }
        ((ViewGroup) view).addView(content);
    }

    private static String getInstalledVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The store scheme is tried first. When no installed app can open it, startActivity throws
     * ActivityNotFoundException and the same package ID is opened as a store web address instead.
     */
    private static void openStorePage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
