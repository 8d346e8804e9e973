/*
 * Receives the outcome of permission requests, with the names of the permissions affected.
 */
package com.zendavel.qvpn.location;

public interface PermissionsCallback {
    void onPermissionGranted(String[] permission);
    void onPermissionDeclined(String[] permission);
    void onNoPermissionNeeded();
}
