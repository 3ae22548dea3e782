/* Stand-in for the Alipay share SDK: an image. */
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** The image, kept as PNG bytes in a (null for a null bitmap). */
public class APImageObject implements IAPMediaObject {
    public byte[] a;

    public APImageObject(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            a = out.toByteArray();
        }
    }
}
