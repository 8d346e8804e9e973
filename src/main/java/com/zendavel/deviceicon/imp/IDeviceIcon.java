package com.zendavel.deviceicon.imp;

/**
 * Device icon library types.
 */
public interface IDeviceIcon {

    /**
     * Told when the icons that getPath answers from have changed (files, region or mode).
     */
    interface DataChangeCallback {
        void onDeviceIconDataChanged();
    }
}
