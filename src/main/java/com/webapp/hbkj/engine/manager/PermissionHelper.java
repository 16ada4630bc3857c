/*
 * Checks runtime permissions for the given activity, asks for any that are missing, and finishes
 * the check when the grant result arrives. Request codes tie the two halves together: 17 storage,
 * 18 phone state, 19 location, 20 camera. Each check returns true only if the permission is
 * already granted; otherwise it starts a request and returns false, and
 * onRequestPermissionsResult, forwarded by the activity, repeats the check. Denying storage or
 * phone state finishes the activity, while denying location or camera only yields false.
 */
package com.webapp.hbkj.engine.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.hospital.xafy.R;

public class PermissionHelper {

    /**
     * Package-visible so that StoragePermissionClickListener can request permissions on the same
     * activity.
     */
    Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检测应用是否取得访问存储权限
     *
     */
    public boolean checkStoragePermission() {

        boolean isPermissionGranted = false;

        // Storage is checked before phone state, and phone state is asked for only once storage is
        // granted, so true means both are held.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Storage is not requested directly; the dialog's button issues request 17.
            showPermissionDialog(new StoragePermissionClickListener(this));
        } else {

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_PHONE_STATE }, 18);
            } else {
                isPermissionGranted = true;
            }
        }

        return isPermissionGranted;
    }

    /**
     * 显示授权不足对话框
     *
     */
    private void showPermissionDialog(DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.jpush_notification_icon);
        builder.setTitle("提示");
        builder.setMessage("检测应用未获取到正常运行所需的权限，点击确认开启！");
        builder.setNegativeButton("确认", listener);
        // Not cancelable and with one button, so the only way out is the request that follows.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 检测应用是否取得访问定位权限
     */
    public boolean checkLocationPermission() {

        boolean isPermissionGranted = false;

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 19);

        } else {
            isPermissionGranted = true;
        }
        return isPermissionGranted;
    }

    /**
     * 检测应用是否取得摄像头权限
     */
    public boolean checkCameraPermission() {
        boolean isPermissionGranted = false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 20);

        } else {
            isPermissionGranted = true;
        }
        return isPermissionGranted;
    }

    public boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {

        boolean isPermissionGranted = false;
        if (requestCode == 17) {

            // Reads only the first result, since each request asks for one permission; the array
            // must not be empty.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                exitOnPermissionDenied();
            } else {
                // Once storage is granted, the recheck moves on to phone state, which may start
                // request 18 and return false.
                isPermissionGranted = checkStoragePermission();
            }

        } else if (requestCode == 18) {

            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                exitOnPermissionDenied();
            } else {
                isPermissionGranted = checkStoragePermission();
            }

        } else if (requestCode == 19) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = checkLocationPermission();
            }

        } else if (requestCode == 20) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = checkCameraPermission();
            }
        }

        return isPermissionGranted;
    }

    public void exitOnPermissionDenied() {
        if (activity != null) {
            Toast.makeText(activity, "必须权限被拒绝,程序退出", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
