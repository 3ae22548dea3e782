/*
 * Shows the current avatar and lets the user replace it from the camera or the album. A button
 * click checks the matching runtime permission and requests it if needed, then launches
 * EditAvatarActivity with an input type. When that returns OK, the edited bitmap is read from the
 * image memory cache, shown, compressed and uploaded. Upload and user-update callbacks post
 * runnables to the main-thread handler, and those runnables share the progressDialog field with
 * onDestroy.
 */
package com.snail.android.lucky.account.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadOption;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUpRequest;
import com.alipay.android.phone.mobilecommon.multimedia.utils.FalconImageProxy;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.service.common.ImageMemCacheService;
import com.snail.android.lucky.account.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UpdateAvatarActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View backButton;
    ImageView avatarImage;
    private MultimediaImageService imageService;
    private String avatarUrl;
    private View cameraButton;
    private View albumButton;

    /**
     * Bound to the main looper so callbacks arriving on other threads can post UI work here. The
     * helper runnables reach it through this package-private field.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by ShowProgressRunnable and dismissed by the result runnables; it is null until an
     * upload starts.
     */
    AUProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutRes = R.layout.update_avatar_layout;
        setContentView(layoutRes);
        avatarUrl = getIntent().getStringExtra("avatar_url");

        backButton = findViewById(R.id.account_back_image);
        backButton.setOnClickListener(this);

        avatarImage = (ImageView) findViewById(R.id.account_avatar_image);
        // Posted to the view so the squaring runs after layout, when the width is known.
        avatarImage.post(new AvatarSizeRunnable(this));

        cameraButton = findViewById(R.id.camera_image_button);
        cameraButton.setOnClickListener(this);
        albumButton = findViewById(R.id.album_image_button);
        albumButton.setOnClickListener(this);


        // Looked up from the framework's service registry by interface name; the same lookup is
        // repeated in onActivityResult.
        imageService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(MultimediaImageService.class.getName());

        imageService.loadImage(avatarUrl, avatarImage, getResources().getDrawable(R.drawable.ic_loading_head));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 7 is the one the camera button uses; 1 below belongs to the album button.
        if (7 == requestCode) {
            // Starts true only when results are present, so an empty result counts as denied, as
            // happens when the request is interrupted. Any single non-granted entry then flips it
            // to false.
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }

            if (granted) {
                // The editor launch is posted to the handler, so it starts after this callback
                // returns rather than inside it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startEditAvatar(0);
                    }
                });
            } else {
                AUToast.makeToast(this, Toast.LENGTH_SHORT, getString(R.string.auth_permission_camera),
                        Toast.LENGTH_SHORT).show();
            }

        } else if (1 == requestCode) {
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }

            if (granted) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startEditAvatar(1);
                    }
                });

            } else {
                AUToast.makeToast(this, Toast.LENGTH_SHORT, getString(R.string.auth_permission_album),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back button's click routes here too, so both paths report RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == cameraButton) {
            List<String> needPermissions = new ArrayList<>();
            // Only a missing CAMERA permission is requested; when it is already granted the editor
            // opens at once with input type 0.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.CAMERA);
            }

            int size = needPermissions.size();
            if (size > 0) {
                ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[size]), 7);
            } else {
                startEditAvatar(0);
            }

        } else if (v == albumButton) {
            List<String> needPermissions = new ArrayList<>();
            // Follows the camera branch, but with READ_EXTERNAL_STORAGE, request code 1 and input
            // type 1.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            int size = needPermissions.size();
            if (size > 0) {
                ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[size]), 1);
            } else {
                startEditAvatar(1);
            }

        }
    }

    /**
     * Opens the editor with the chosen source in the input-type extra, 0 for camera and 1 for
     * album. It uses request code 0, which onActivityResult checks for.
     */
    private void startEditAvatar(int type) {
        Intent intent = new Intent(this, EditAvatarActivity.class);
        intent.putExtra("input-type", type);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                ImageMemCacheService memCacheService = (ImageMemCacheService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext()
                        .findServiceByInterface(ImageMemCacheService.class.getName());

                // The edited image is not taken from the result Intent but from the shared memory
                // cache under this group and key. If it is missing or recycled, nothing is shown
                // or uploaded.
                Bitmap bitmap = memCacheService.get("Aliuser", "head_img_bitmap");
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The new image is shown before the upload finishes, so the view changes
                    // whatever the upload's outcome.
                    avatarImage.setImageBitmap(bitmap);

                    MultimediaImageService service = LauncherApplicationAgent.getInstance()
                            .getMicroApplicationContext()
                            .findServiceByInterface(MultimediaImageService.class.getName());
                    APImageUpRequest request = new APImageUpRequest();
                    byte[] bytes = compressBitmap(bitmap);
                    request.fileData = bytes;
                    request.option = new APImageUploadOption();
                    request.option.setQua(APImageUploadOption.QUALITITY.ORIGINAL);
                    request.callback = new AvatarUploadCallback(this);

                    // The upload result arrives through AvatarUploadCallback, and on success
                    // UploadSuccessRunnable goes on to update the user record.
                    service.uploadImage(request, "snail_avatar");
                }
            }
        }
    }

    /**
     * Chooses the encoding by the bitmap's in-memory size, not its file size. At or under 102,400
     * bytes it is written as JPEG at quality 100; a 100 by 100 ARGB_8888 bitmap takes 40,000 bytes
     * and goes this way. Larger ones, such as 200 by 200 at 160,000 bytes, go through
     * FalconImageProxy. If that throws anything, errors included, JPEG at quality 80 is used
     * instead.
     */
    private static byte[] compressBitmap(Bitmap bitmap) {
        byte[] compressedBytes;
        long fileToLength = bitmap.getByteCount();
        if (fileToLength <= 1024 * 100) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            compressedBytes = baos.toByteArray();
        } else {
            try {
                compressedBytes = FalconImageProxy.CompressImageBitmapDefaultNoChange(bitmap, 2);
            } catch (Throwable t) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                compressedBytes = baos.toByteArray();
            }
        }
        return compressedBytes;
    }
}
