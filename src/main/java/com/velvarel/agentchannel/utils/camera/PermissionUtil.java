/*
 * Checks a runtime permission and asks for it when it is missing. True means the caller may go
 * ahead now. False means the system dialog is up and the answer will arrive later in the
 * Activity's onRequestPermissionsResult under the matching request code.
 */
package com.velvarel.agentchannel.utils.camera;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查：已有权限返回true，否则发起申请并返回false，结果回到Activity的onRequestPermissionsResult
 */
public class PermissionUtil {
    /**
     * PersonalCenterActivity starts the capture when request 0 is granted; 104 is the code the
     * app uses for READ_PHONE_STATE (BaseActivity, MainActivity).
     */
    public static final int REQUEST_CODE_CAMERA = 0;
    public static final int REQUEST_CODE_READ_PHONE = 104;

    /**
     * Request code 104 identifies this request in onRequestPermissionsResult.
     */
    public static boolean READ_PHONE_STATE(Activity activity) {
        return checkOrRequest(activity, Manifest.permission.READ_PHONE_STATE, REQUEST_CODE_READ_PHONE);
    }

    public static boolean hasCameraPermission(Activity activity) {
        return checkOrRequest(activity, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA);
    }

    private static boolean checkOrRequest(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Returns at once without waiting for the user's answer.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
