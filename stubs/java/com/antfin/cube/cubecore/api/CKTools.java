/* Stand-in for the Cube engine library: CKTools. */
package com.antfin.cube.cubecore.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

/** CKTools. */
public class CKTools {
    /** A picture of the view as drawn now. */
    public static Capture capture(CKView view, String type, Bundle options) {
    Bitmap bitmap = null;
    if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    }
    return new Capture(bitmap);
    }

    /** A captured picture. */
    public static final class Capture {
    private final Bitmap bitmap;

    Capture(Bitmap bitmap) {
    this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
    return bitmap;
    }
    }
}
