/* Stand-in for the multimedia service (mPaaS): image compression. */
package com.alipay.android.phone.mobilecommon.multimedia.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Compresses bitmaps to JPEG without resizing them.
 */
public final class FalconImageProxy {

    private FalconImageProxy() {
    }

    /** JPEG bytes of bitmap at its own size; level 0 is the finest (quality 90), each level 10 less, down to 50. */
    public static byte[] CompressImageBitmapDefaultNoChange(Bitmap bitmap, int level) {
        int quality = Math.max(50, 90 - 10 * Math.max(0, level));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
