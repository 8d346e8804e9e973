package com.lanmetro.base.ui.widget.permission;

import java.util.List;

/**
 * Answer to QBU_DynamicPermission.checkPermission, with the request code that asked.
 */
public interface QBU_DynamicPermissionCallback {
    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
