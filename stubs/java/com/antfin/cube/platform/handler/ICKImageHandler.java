/* Stand-in for the Cube engine library: ICKImageHandler. */
package com.antfin.cube.platform.handler;

import android.graphics.Bitmap;
import java.util.Map;

/** ICKImageHandler. */
public interface ICKImageHandler {
    String loadImage(String url, int width, int height, Map<String, Object> params, LoadImageListener listener);
    void cancel(String taskId);
    /** Gets the loaded image. */
    interface LoadImageListener {
    void onBitmapLoaded(Bitmap bitmap);
    void onBitmapFailed(Exception e);
    }
}
