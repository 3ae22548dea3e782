/* Stand-in for the Weibo SDK's ImageObject: a shared picture, kept as JPEG bytes. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A picture to share, kept as JPEG bytes in {@link #imageData}.
 */
public class ImageObject {
    public byte[] imageData;

    /** Keeps the bitmap as JPEG bytes (quality 85); null clears it. */
    public void setImageData(Bitmap bitmap) {
        if (bitmap == null) {
            imageData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }

    /** Same as {@link #setImageData} (name of the older share API). */
    public void setImageObject(Bitmap bitmap) {
        setImageData(bitmap);
    }
}
