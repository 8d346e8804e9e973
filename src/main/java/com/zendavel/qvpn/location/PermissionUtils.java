/*
 * Wraps Android runtime-permission work: checking whether a permission is declared in the
 * manifest, requesting permissions, reading the grant results and checking the current grant
 * state. Requests made by an instance use request code 101. The hosting activity must forward its
 * own onRequestPermissionsResult call to onRequestPermissionsResult here, which then reports
 * granted or declined permissions through the PermissionsCallback. The callback is held in a
 * static field, so each constructor call replaces it for every instance. A helper also opens the
 * app's settings so the user can change permissions by hand.
 */
package com.zendavel.qvpn.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private PermissionUtils mPermissionUtils;

    /**
     * Only results that carry this code are acted on in onRequestPermissionsResult; any other code
     * falls through with no callback.
     */
    private final static int REQUEST_PERMISSIONS = 101;

    private Context mContext;

    private static PermissionsCallback mPermissionsCallback;

    public PermissionUtils(Context context, PermissionsCallback callback) {
        mContext = context;
        mPermissionsCallback = callback;
    }

    /**
     * Request a single permission from the given activity
     *
     * @param activity
     * @param permissions
     * @param number
     */

    public static void request(Activity activity, String permissions, int number){
        // Here the caller chooses the request code, so the result reaches a callback through
        // onRequestPermissionsResult only if the caller passes 101.
        ActivityCompat.requestPermissions(activity, new String[]{permissions}, number);
    }

    /**
     * Check if the permission is already on app manifest without ask for permission.
     *
     * @param permission
     * @return
     */

    public boolean permissionExists(String permission) {
        try {
            // Reads the app's own declared permissions; any exception is printed and the method
            // then returns false.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * handle one permission only
     *
     * @param permission
     */

    private void handleSingle(String permission) {
        if (permissionExists(permission)) {
            // The request is made through mContext cast to Activity, so the instance must have
            // been built with an Activity.
            ActivityCompat.requestPermissions(((Activity) mContext), new String[]{permission}, REQUEST_PERMISSIONS);
        } else{
            // Permission not declared in Manifest
            mPermissionsCallback.onPermissionDeclined(new String[]{permission});
        }
    }

    /**
     * handle array of permissions, one at a time
     *
     * @param permissions
     */

    private void handleMulti(String[] permissions) {
        for (String permission : permissions) {
            // Null entries are skipped; every other entry starts its own request with the same
            // code.
            if (permission != null){
                handleSingle(permission);
            }
        }
    }

    /**
     * helpers to simply check if all permission(s) granted
     * checking grant status for (requestPermissionsResult)
     *
     * @param grantResults
     * @return
     */

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as not granted, so a request that returns no answers never
        // reports success.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Manage all scenarios of permission (requestPermissions result)
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (verifyPermissions(grantResults)) {
                    // All Permissions Granted
                    mPermissionsCallback.onPermissionGranted(permissions);
                } else {
                    // Permission Denied
                    String[] uncheckedPermissions = declinedPermissions(mContext, permissions);
                    // Reports only the permissions still not granted at this moment, found by
                    // checking each one again rather than by reading grantResults.
                    mPermissionsCallback.onPermissionDeclined(uncheckedPermissions);
                }
                break;
            default:
                break;
        }
    }


    public static String[] declinedPermissions(Context context, String[] permissions) {
        // Presized to the input length, which is the most entries that can be declined.
        List<String> list = new ArrayList<>(permissions.length);
        for (String permission: permissions){
            if (isPermissionDeclined(context, permission)){
                list.add(permission);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public static boolean isPermissionDeclined(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
    public boolean isPermissionDeclined(String permission) {
        return ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isPermissionGranted(Context context, String permission){
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every permission given must be granted, and the loop stops at the first one that is not. For
     * example, (A granted, B denied, C granted) returns false after checking B. An empty list
     * leaves isGranted at false, so no permissions also returns false, as does a null array.
     */
    public static boolean isPermissionGranted(Context context, String... permission) {
        if (permission != null){
            boolean isGranted = false;
            for(String p: permission){
                isGranted = isPermissionGranted(context, p);
                if (!isGranted){
                    break;
                }
            }
            return isGranted;
        }
        return false;
    }

    /**
     * Open pane app detail to change permissions
     *
     */

    public void openSettingsScreen(){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's details screen.
        Uri uri = Uri.parse("package:" + mContext.getPackageName());
        intent.setData(uri);
        mContext.startActivity(intent);

    }
}
