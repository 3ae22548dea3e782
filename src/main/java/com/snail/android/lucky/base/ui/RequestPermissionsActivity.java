/*
 * Requests the runtime permissions named in the launching intent's "permissions" extra and reports
 * the outcome through a static callback that must be set with setCallback before launch. With no
 * extras or an empty list it reports true and finishes at once; otherwise the system answer
 * arrives in onRequestPermissionsResult. A denial is reported as false and, when display names
 * were supplied, a dialog offers the app's details settings page before the activity closes.
 * onDestroy clears the callback, so each launch needs a fresh setCallback.
 */
package com.snail.android.lucky.base.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ui.BaseActivity;

public class RequestPermissionsActivity extends BaseActivity {
    private String[] permissionNames;
    /**
     * Static so the caller can set it before this activity exists; all instances share it and the
     * last value set wins.
     */
    private static PermissionCallback callback;

    public interface PermissionCallback {
        void onRequestPermissionsResult(boolean granted);
    }

    public static void setCallback(PermissionCallback callback) {
        RequestPermissionsActivity.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String[] permissions = bundle.getStringArray("permissions");
            if (permissions != null && permissions.length > 0) {
                permissionNames = bundle.getStringArray("permissionNames");
                // Request code 1000 is the one matched in onRequestPermissionsResult; returning
                // here keeps the activity open until the answer arrives.
                ActivityCompat.requestPermissions(this, permissions, 1000);
                return;
            }
        }

        // Reached with no extras or no permissions, which counts as granted because nothing needs
        // asking.
        if (callback != null) {
            callback.onRequestPermissionsResult(true);
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, a later launch reports to nobody unless setCallback is called again.
        callback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (1000 == requestCode) {
            // An empty result array counts as denied; otherwise any entry other than 0
            // (PERMISSION_GRANTED) turns the result false.
            boolean hasPermissions = grantResults.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != 0) {
                    hasPermissions = false;
                    break;
                }
            }
            if (hasPermissions) {
                LoggerFactory.getTraceLogger().info("RequestPermissionsActivity", "hasPermissions true");
                if (callback != null) {
                    callback.onRequestPermissionsResult(true);
                }
                finish();
            } else {
                LoggerFactory.getTraceLogger().info("RequestPermissionsActivity", "hasPermissions false");
                if (callback != null) {
                    // The caller hears false before the dialog appears, so it does not wait for
                    // what the user does in settings.
                    callback.onRequestPermissionsResult(false);
                }
                if (permissionNames != null && permissionNames.length > 0) {
                    //用户选择拒绝
                    StringBuilder permissionBuilder = new StringBuilder();
                    // For names {"相机", "存储"} this builds "【相机】、【存储】" for the message.
                    for (int i = 0; i < permissionNames.length; i++) {
                        if (i != 0) {
                            permissionBuilder.append("、");
                        }
                        permissionBuilder.append("【").append(permissionNames[i]).append("】");
                    }

                    String message = "该功能需要：" + permissionBuilder.toString() + "权限\n请点击“去开启”，跳转至【应用信息】>【权限】，开启所需权限";

                    AUNoticeDialog dialog = new AUNoticeDialog(this, "权限提示", message, "去开启", "我知道了", true);
                    dialog.setPositiveListener(() -> {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    });
                    // The activity finishes whenever the dialog is dismissed, so it never outlives
                    // the prompt.
                    dialog.setOnDismissListener(dialog1 -> finish());
                    dialog.show();
                } else {
                    finish();
                }
            }
        }
    }
}
