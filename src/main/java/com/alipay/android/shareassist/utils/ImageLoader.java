/*
 * Each instance holds one URL, one target view and one size. startLoad looks up ImageLoaderService
 * on every call and asks it to load under the "share" business name, with a listener that reacts
 * only to a successful load. A non-null bitmap is set on the view through imageView.post, so the
 * view is changed on its UI thread whatever thread calls back. Failures, cancels and progress
 * reports are ignored, and the view is left as it was.
 */
package com.alipay.android.shareassist.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.ImageLoaderListener;
import com.alipay.mobile.framework.service.common.ImageLoaderService;

/**
 * Loads a picture by URL into an ImageView through the framework's image loader service.
 * {@link #startLoad} throws when no such service is registered.
 */
public class ImageLoader {
    private final String url;
    private final ImageView imageView;
    private final int width;
    private final int height;

    public ImageLoader(String url, ImageView imageView, int width, int height) {
        this.url = url;
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    public void startLoad() {
        ImageLoaderService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ImageLoaderService.class.getName());
        if (service == null) {
            throw new IllegalStateException("no image loader service");
        }
        // A width or height of zero or less is passed as -1, so a width of 0 and a height of 200
        // are sent as -1 and 200.
        service.startLoad("share", null, url, new ImageLoaderListener() {
            @Override
            public void onPreLoad(String id) {
            }

            @Override
            public void onPostLoad(String id, final Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String id, int errorCode, String errorDesc) {
            }

            @Override
            public void onCancelled(String id) {
            }

            @Override
            public void onProgressUpdate(String id, double progress) {
            }
        }, width > 0 ? width : -1, height > 0 ? height : -1);
    }
}
