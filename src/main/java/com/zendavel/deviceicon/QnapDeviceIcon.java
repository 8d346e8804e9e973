package com.zendavel.deviceicon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zendavel.deviceicon.imp.IDeviceIcon;
import com.zendavel.deviceicon.imp.IconPath;
import com.zendavel.deviceicon.imp.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device icons by model name and region. Icons are files named "<model>.png" in a "global" and a
 * "china" folder under "device_icon" in the app's files (external files in debug mode); the China
 * region falls back to the global icon. Observers are told when the icons change.
 */
public class QnapDeviceIcon {

    private static final String ICON_FOLDER = "device_icon";
    private static final String REGION_GLOBAL = "global";
    private static final String REGION_CHINA = "china";

    private static Context sContext = null;
    private static boolean sIsChina = false;
    private static String sSignature = "";
    private static final Map<LifecycleOwner, IDeviceIcon.DataChangeCallback> sObservers = new HashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
        sSignature = scanSignature();
    }

    private static Context requireContext() {
        if (sContext == null) {
            throw new IllegalStateException("QnapDeviceIcon.initContext has not been called");
        }
        return sContext;
    }

    public static void setChina(boolean isChina) {
        requireContext();
        if (sIsChina != isChina) {
            sIsChina = isChina;
            notifyDataChange();
        }
    }

    /**
     * Looks for changed icon files and tells the observers when there are any. The callers check
     * NAS icons (2), the only kind kept.
     */
    public static void checkUpdate(int deviceType) {
        requireContext();
        String signature = scanSignature();
        if (!signature.equals(sSignature)) {
            sSignature = signature;
            notifyDataChange();
        }
    }

    /**
     * One callback per owner (a newer one replaces it), dropped when the owner is destroyed.
     */
    public static void observeDataChange(final LifecycleOwner owner, IDeviceIcon.DataChangeCallback callback) {
        synchronized (sObservers) {
            if (sObservers.put(owner, callback) == null) {
                owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        synchronized (sObservers) {
                            sObservers.remove(owner);
                        }
                    }
                });
            }
        }
    }

    /**
     * The icon of the model for the current region, or null when there is none.
     */
    public static IconPath getPath(String model) {
        File root = getRootFolder();
        File icon = new File(new File(root, sIsChina ? REGION_CHINA : REGION_GLOBAL), model + ".png");
        if (!icon.isFile() && sIsChina) {
            icon = new File(new File(root, REGION_GLOBAL), model + ".png");
        }
        if (!icon.isFile()) {
            return null;
        }
        return new IconPath(icon.getAbsolutePath(), "DI_" + icon.getParentFile().getName() + "_" + model + "_" + icon.lastModified());
    }

    private static File getRootFolder() {
        Context context = requireContext();
        File base = Setting.isNASIconDebugMode(context) ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(base == null ? context.getFilesDir() : base, ICON_FOLDER);
    }

    private static String scanSignature() {
        StringBuilder signature = new StringBuilder(getRootFolder().getAbsolutePath());
        for (String region : new String[]{REGION_GLOBAL, REGION_CHINA}) {
            File[] files = new File(getRootFolder(), region).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    signature.append('|').append(region).append('/').append(file.getName()).append(':').append(file.lastModified());
                }
            }
        }
        return signature.toString();
    }

    private static void notifyDataChange() {
        final List<IDeviceIcon.DataChangeCallback> callbacks;
        synchronized (sObservers) {
            callbacks = new ArrayList<>(sObservers.values());
        }
        sMainHandler.post(() -> {
            for (IDeviceIcon.DataChangeCallback callback : callbacks) {
                callback.onDeviceIconDataChanged();
            }
        });
    }
}
