package com.lanmetro.base.ui.widget.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an activity. The activity hands the answer of the
 * request back through onPermissionsGranted / onPermissionsDenied; the callback, if any, hears it.
 */
public class QBU_DynamicPermission {

    private final Activity mActivity;
    private final QBU_DynamicPermissionCallback mCallback;
    private int mPendingRequestCode = -1;
    private Runnable mPendingGrantedAction = null;

    public QBU_DynamicPermission(Activity activity) {
        this(activity, null);
    }

    public QBU_DynamicPermission(Activity activity, QBU_DynamicPermissionCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Reports the permissions granted at once when all are held (null asks for none); otherwise
     * requests the missing ones under requestCode, after showing rationale (when not empty) if the
     * system advises it. grantedAction, if any, runs once the permissions are granted.
     */
    public void checkPermission(final int requestCode, String rationale, String[] permissions, Runnable grantedAction) {
        final List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        mPendingRequestCode = requestCode;
        mPendingGrantedAction = grantedAction;
        if (missing.isEmpty()) {
            onPermissionsGranted(requestCode, permissions == null ? new ArrayList<String>() : Arrays.asList(permissions));
            return;
        }
        boolean showRationale = false;
        for (String permission : missing) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
        }
        if (showRationale && rationale != null && !rationale.isEmpty()) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request(missing, requestCode))
                    .show();
        } else {
            request(missing, requestCode);
        }
    }

    private void request(List<String> permissions, int requestCode) {
        ActivityCompat.requestPermissions(mActivity, permissions.toArray(new String[0]), requestCode);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == mPendingRequestCode && mPendingGrantedAction != null) {
            Runnable action = mPendingGrantedAction;
            mPendingGrantedAction = null;
            action.run();
        }
        if (mCallback != null) {
            mCallback.onPermissionsGranted(requestCode, perms);
        }
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == mPendingRequestCode) {
            mPendingGrantedAction = null;
        }
        if (mCallback != null) {
            mCallback.onPermissionsDenied(requestCode, perms);
        }
    }
}
