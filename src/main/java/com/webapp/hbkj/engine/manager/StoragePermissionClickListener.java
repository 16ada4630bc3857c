/*
 * Click handler for the permission dialog. It asks for write-storage permission with request code
 * 17, whose result PermissionHelper.onRequestPermissionsResult handles, and it ignores which
 * button was pressed.
 */
package com.webapp.hbkj.engine.manager;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    final PermissionHelper permissionHelper;

    StoragePermissionClickListener(PermissionHelper permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(permissionHelper.activity,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 17);
    }
}
