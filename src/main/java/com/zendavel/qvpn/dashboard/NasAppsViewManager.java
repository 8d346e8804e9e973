/*
 * Creates and fills list item views for NAS applications. Each item shows the app name and an
 * icon. An overlay is shown when the app's Android package is not installed on the device. getView
 * must run before setData, because it stores the context that setData uses for the install check.
 */
package com.zendavel.qvpn.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.ordinary_nas_apps.Application;
import com.zendavel.qvpn.api.nas.ordinary_nas_apps.Platform;
import com.zendavel.qvpn.core.adapter.ItemViewManager;
import com.zendavel.qvpn.imageloader.ImageLoader;
import com.zendavel.qvpn.settings.connectionperapp.InstalledApplicationInfo;

class NasAppsViewManager implements ItemViewManager<Application, View> {
    public static final String ANDROID = "android";
    /**
     * Set in getView and reused by setData, so it holds the most recent context passed to getView.
     */
    private Context mContext;

    @Override
    public View getView(Context context, ViewGroup viewGroup) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the item's root layout parameters come from whatever
        // adapter attaches it.
        return inflater.inflate(R.layout.nas_apps_item, null);
    }

    @Override
    public void setData(int position, View itemView, Application item) {
        ImageView appImage = itemView.findViewById(R.id.iv_nas_app_image);
        ImageView appImageOverlay = itemView.findViewById(R.id.iv_nas_app_image_overlay);
        TextView textView = itemView.findViewById(R.id.tv_nas_app_name);
        textView.setText(item.getApplicationName());
        // Only the schema name (index 0) and icon path (index 2) are used here. Both are null when
        // the app lists no Android platform.
        String[] appDetails = getAppDetails(item);
        String schemaName = appDetails[0];
        String iconPath = appDetails[2];
        loadImage(appImage, iconPath);
        // The schema name serves as the identifier checked for installation.
        boolean appInstalled = InstalledApplicationInfo.isAppInstalled(mContext, schemaName);
        // The overlay is shown exactly when the app is not installed.
        appImageOverlay.setVisibility(appInstalled ? View.GONE : View.VISIBLE);
    }

    private void loadImage(ImageView imageView, String imagePath) {
        // The same fallback icon is shown while loading and when loading fails.
        ImageLoader.newBuilder()
                .withErrorImage(R.drawable.no_nas_icon)
                .withPlaceHolder(R.drawable.no_nas_icon)
                .withImagePath(imagePath)
                .withImageView(imageView)
                .build()
                .load();
    }

    // Returns {schema name, store URL, icon path} of the Android platform entry
    public static String[] getAppDetails(Application application) {
        String[] appDetails = new String[3];
        // The platform name is matched without regard to case, so "Android" also matches. If
        // several entries match, the last one wins. With no match, all three slots stay null.
        for (Platform platform : application.getPlatform()) {
            if (platform.getPlatformName().equalsIgnoreCase(ANDROID)) {
                appDetails[0] = platform.getSoftware().getSchemaName();
                appDetails[1] = platform.getSoftware().getStoreURL();
                appDetails[2] = platform.getSoftware().getIconpath();
            }
        }
        return appDetails;
    }
}
