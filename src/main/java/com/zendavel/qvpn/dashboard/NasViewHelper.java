/*
 * Picks the icon for a NAS entry in a fixed order. Hub entries get the router drawable. Entries
 * with a display model name get an image file from the device-icon library, loaded through
 * Universal Image Loader. All other entries get a drawable resolved from the stored icon path.
 * Each branch ends at the generic NAS drawable when nothing usable is found. Static helpers also
 * check and read NAS id and name arguments from a Bundle.
 */
package com.zendavel.qvpn.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalrorel.discovery.others.QBW_ServerDisplayHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IconPath;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.VpnEntry;

public final class NasViewHelper {

    public static void loadImageIntoNas(ImageView imgVwNasIcon, VpnEntry nas) {
        // A missing entry is treated as a caller error rather than being shown with a default
        // icon.
        if (nas == null) {
            throw new IllegalArgumentException("nas for this nas id does not exist");
        }

        // Hub properties take priority, so a hub with a model name still shows the router icon.
        if (nas.getHubProperties() != null) {
            imgVwNasIcon.setImageResource(R.drawable.ic_vrouter);
        } else if (nas.getNasEntryType().getDisplayModelName() != null) {
            loadImageIntoNas(imgVwNasIcon, nas.getNasEntryType().getDisplayModelName());
        } else {
            loadImageIntoNas(imgVwNasIcon, ResUtils.getDrawableResFromImageIdentifier(nas.getIconPath()));
        }
    }

    /**
     * A non-null device name always wins over the resource id, whatever value that id holds.
     */
    public static void loadImageIntoNas(ImageView imgVwNasIcon, String deviceName, int drawableResId) {
        if (deviceName != null) {
            loadImageIntoNas(imgVwNasIcon, deviceName);
        } else {
            loadImageIntoNas(imgVwNasIcon, drawableResId);
        }

    }

    private static void loadImageIntoNas(ImageView imgVwNasIcon, String deviceName) {

        try {
            // Lookup is by lower-cased model name; any exception, for example from a null name, is
            // caught below and leaves the view's current image unchanged.
            IconPath path = QnapDeviceIcon.getPath(deviceName.toLowerCase());

            if (path == null || TextUtils.isEmpty(path.path)) {
                imgVwNasIcon.setImageResource(R.drawable.ic_nas_0b_t1);
                return;
            }

            String prefix = "file://";
            String imageUri = prefix + path.path;
            // The image is cached in memory only, and a file that fails to load shows the generic
            // NAS drawable.
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.ic_nas_0b_t1)
                    .cacheInMemory(true)
                    .cacheOnDisc(false)
                    .build();

            ImageLoader.getInstance().displayImage(imageUri, imgVwNasIcon, displayImageOptions);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void loadImageIntoNas(ImageView imgVwNasIcon, int drawableResId) {
        // 0 and -1 both mean "no resource", so either falls back to the generic icon.
        if (drawableResId == 0 || drawableResId == -1) {
            drawableResId = R.drawable.ic_nas_0b_t1;
        }
        imgVwNasIcon.setImageResource(drawableResId);
    }

    /**
     * Throws when the bundle is null, lacks the key, or holds invalidId there. Because getInt
     * returns the default for a non-int value, a wrongly typed value also throws. Example: with
     * invalidId -1, a key mapping to 7 passes and a key mapping to -1 throws.
     */
    public static void throwIfCorrectNasIdIsNotProvided(Bundle bundleWithNasKey, String nasIdKey, int invalidId) throws IllegalArgumentException {
        if (bundleWithNasKey == null || (!bundleWithNasKey.containsKey(nasIdKey))
                || bundleWithNasKey.getInt(nasIdKey, invalidId) == invalidId) {
            throw new IllegalArgumentException("illegal argument exception");
        }
    }

    public static int getNasIdFromArg(Bundle args, String nasIdKey) {
        // Bundle.getInt returns 0 for an absent key, so validate with
        // throwIfCorrectNasIdIsNotProvided before relying on this value.
        return args.getInt(nasIdKey);
    }

    public static String getNasNameFromArg(Bundle args, String nasNameKey) {
        return args.getString(nasNameKey);
    }


    public static int getDrawableResId(String model, String type) {
        return QBW_ServerDisplayHelper.getDrawableResId(model, type);
    }
}
