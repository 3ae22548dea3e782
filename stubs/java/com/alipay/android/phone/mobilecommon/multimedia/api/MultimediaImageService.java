/* Stand-in for the multimedia service (mPaaS): image loading and upload. */
package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUpRequest;

/**
 * Loads images into views or callbacks and uploads images. The business argument names the
 * caller. See the impl package for the working version.
 */
public abstract class MultimediaImageService {

    public abstract void loadImage(String path, ImageView imageView, Drawable placeHolder);

    public abstract void loadImage(String path, ImageView imageView, Drawable placeHolder, String business);

    public abstract void loadImage(String path, ImageView imageView, Drawable placeHolder,
                                   int width, int height, String business);

    public abstract void loadImage(String path, APImageDownLoadCallback callback, int width, int height,
                                   Bundle extras, String business);

    public abstract void loadOriginalImage(String path, ImageView imageView, Drawable placeHolder,
                                           APImageDownLoadCallback callback, String business);

    /** Uploads request.fileData; the outcome goes to request.callback. */
    public abstract void uploadImage(APImageUpRequest request, String business);
}
