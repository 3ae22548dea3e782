/*
 * Takes a photo through the system camera app and reports the saved file's path to a static
 * listener. onCreate checks the camera permission and requests it if missing. Once it is granted,
 * startCamera sends an image-capture intent that writes to a fixed file in the external cache
 * directory. onActivityResult rebuilds the same path with the same version test and passes it to
 * sListener. A denied permission, a cancelled capture or a missing camera app finishes the
 * activity without any callback.
 */
package com.alipay.mobile.beehive.photo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptureBySysActivity extends BaseFragmentActivity {
    private static final String TAG = "CaptureBySysActivity";
    /**
     * Fixed name, so each capture overwrites the previous one; this path is used below the Q
     * version check.
     */
    private static final String CAPTURE_FILE_NAME = "jiyang/__tmp_capture.jpg";
    /**
     * Path used from the Q check on; it sits in a separate subfolder under the same cache
     * directory.
     */
    private static final String CAPTURE_FILE_NAME_Q = "jiyang/camera/__tmp_capture.jpg";
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_PERMISSION_CODE_CAMERA = 7;
    /**
     * Static listener shared across launches; it must be set before starting this activity and is
     * not cleared here.
     */
    public static CaptureListener sListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAndStartCamera();
    }

    private void checkAndStartCamera() {
        // check permission
        List<String> neededPermissionList = new ArrayList<>();
        if(PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
            neededPermissionList.add(Manifest.permission.CAMERA);
        }

        int needSize = neededPermissionList.size();
        if(needSize > 0) {
            // Only CAMERA is ever requested, so the result handler below can look at
            // grantResults[0] alone.
            ActivityCompat.requestPermissions(this, neededPermissionList.toArray(new String[needSize]), REQUEST_PERMISSION_CODE_CAMERA);
        } else {
            startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(REQUEST_PERMISSION_CODE_CAMERA == requestCode) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated like a denial and closes the activity.
            if(grantResults != null && grantResults.length > 0
                    && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                startCamera();
            } else {
                finish();
            }
        }
    }

    private void startCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if(isDoAndroidQ()) {
                // Parent folders are created first so the output location exists before the camera
                // app writes to it.
                File captureFile = new File(getExternalCacheDir(), CAPTURE_FILE_NAME_Q);
                if(captureFile.getParentFile() != null && !captureFile.getParentFile().exists()){
                    captureFile.getParentFile().mkdirs();
                }
                // Lets the camera app write through the content URI; setFlags replaces any flags
                // already on the intent.
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // getUriForFile needs a provider registered under this authority whose paths cover
                // the cache folder, or it throws and the catch below fires.
                Uri photoUri = FileProvider.getUriForFile(this, "com.snail.android.lucky.fileprovider", captureFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                File captureFile = new File(getExternalCacheDir(), CAPTURE_FILE_NAME);
                if(captureFile.getParentFile() != null && !captureFile.getParentFile().exists()){
                    captureFile.getParentFile().mkdirs();
                }
                // Below the Q check a plain file URI is handed to the camera app instead of a
                // content URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            }
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch(Throwable tr) {
            LoggerFactory.getTraceLogger().warn(TAG, tr);
            AUToast.makeToast(CaptureBySysActivity.this, 0, "没有可用的相机应用!", 0).show();
            finish();
        }
    }

    private boolean isDoAndroidQ() {
        // Example: SDK 29 gives true; SDK 28 with a preview number above 0 gives true; a release
        // SDK 28 gives false.
        return Build.VERSION.SDK_INT > 28
                || (Build.VERSION.SDK_INT == 28
                && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK == resultCode) {
            if(REQUEST_CODE_CAMERA == requestCode) {
                // Repeats startCamera's version test so the path read back matches the file the
                // camera was told to write.
                String captureFileName = isDoAndroidQ() ? CAPTURE_FILE_NAME_Q : CAPTURE_FILE_NAME;
                File captureFile = new File(getExternalCacheDir(), captureFileName);
                // The path is reported on RESULT_OK without checking that the file exists.
                if(sListener != null){
                    sListener.onAction(captureFile.getAbsolutePath());
                }
                finish();
            }
        } else {
            // A cancelled or failed result closes the activity without calling the listener.
            finish();
        }
    }

    public interface CaptureListener {
        public void onAction(String pathToAvatar);
    }

}
