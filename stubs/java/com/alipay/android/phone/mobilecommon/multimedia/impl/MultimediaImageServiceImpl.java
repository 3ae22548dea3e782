/* Stand-in for the multimedia service (mPaaS): working image loading; no upload server, so uploads are stored in
   the app's files folder and the stored file's path is the cloud id. */
package com.alipay.android.phone.mobilecommon.multimedia.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUpRequest;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadRsp;
import com.alipay.mobile.common.utils.FileUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Local files ("/..." or "file://...") are decoded with BitmapFactory (scaled down towards
 * width x height when given) and shown; anything else (remote urls, ids) cannot be fetched here:
 * the view keeps the placeholder and the callback gets onError. Loading runs on the calling
 * thread; views are updated on the main thread. An upload writes its bytes to a new file under the app's
 * files folder and answers that file's path as the cloud id; no bytes or a failed write answer onError.
 */
public class MultimediaImageServiceImpl extends MultimediaImageService {
    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = 1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadImage(String path, ImageView imageView, Drawable placeHolder) {
        load(path, imageView, placeHolder, 0, 0, null);
    }

    @Override
    public void loadImage(String path, ImageView imageView, Drawable placeHolder, String business) {
        load(path, imageView, placeHolder, 0, 0, null);
    }

    @Override
    public void loadImage(String path, ImageView imageView, Drawable placeHolder, int width, int height, String business) {
        load(path, imageView, placeHolder, width, height, null);
    }

    @Override
    public void loadImage(String path, APImageDownLoadCallback callback, int width, int height, Bundle extras, String business) {
        load(path, null, null, width, height, callback);
    }

    @Override
    public void loadOriginalImage(String path, ImageView imageView, Drawable placeHolder,
                                  APImageDownLoadCallback callback, String business) {
        load(path, imageView, placeHolder, 0, 0, callback);
    }

    @Override
    public void uploadImage(APImageUpRequest request, String business) {
        if (request == null || request.callback == null) {
            return;
        }
        APImageUploadCallback callback = request.callback;
        APMultimediaTaskModel task = new APMultimediaTaskModel();
        callback.onStartUpload(task);
        File dir = new File(LauncherApplicationAgent.getInstance().getApplicationContext().getFilesDir(), "multimedia");
        File file = new File(dir, UUID.randomUUID() + ".jpg");
        dir.mkdirs();
        if (request.fileData == null || request.fileData.length == 0
                || !FileUtils.copyToFile(new ByteArrayInputStream(request.fileData), file)) {
            String msg = "cannot store the image";
            callback.onError(new APImageUploadRsp(task, msg), new IOException(msg));
            return;
        }
        task.setCloudId(file.getAbsolutePath());
        callback.onSuccess(new APImageUploadRsp(task, "ok"));
    }

    private void load(String path, final ImageView imageView, final Drawable placeHolder,
                      int width, int height, APImageDownLoadCallback callback) {
        if (imageView != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageDrawable(placeHolder);
                }
            });
        }
        String file = localFile(path);
        if (file == null) {
            fail(callback, path, "cannot fetch " + path + ": no network image service");
            return;
        }
        final Bitmap bitmap = decode(file, width, height);
        if (bitmap == null) {
            fail(callback, path, "cannot decode " + file);
            return;
        }
        if (imageView != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
        if (callback != null) {
            callback.onSucc(new APImageDownloadRsp(path, CODE_OK, "ok"));
        }
    }

    private static void fail(APImageDownLoadCallback callback, String path, String msg) {
        if (callback != null) {
            callback.onError(new APImageDownloadRsp(path, CODE_FAIL, msg), new Exception(msg));
        }
    }

    /** The file path for a local path or file:// url, else null. */
    static String localFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path.startsWith("/") ? path : null;
    }

    /** Decodes file, halving while both sides stay at least width x height (0 = full size). */
    static Bitmap decode(String file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(file, options);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
