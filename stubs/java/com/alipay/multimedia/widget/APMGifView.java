/* Stand-in for the mPaaS multimedia GIF view: an ImageView that shows a GIF file. */
package com.alipay.multimedia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a GIF from a file path or from the app's assets ({@code file:///[asset]/name.gif}).
 * Where the platform decodes animated images the GIF plays between {@link #startAnimation()} and
 * {@link #stopAnimation()}; otherwise its first frame is shown.
 */
public class APMGifView extends ImageView {

    private static final String ASSET_PREFIX = "file:///[asset]/";

    /** Display options; the stand-in has none. */
    public static class Options {
    }

    public APMGifView(Context context) {
        super(context);
    }

    public APMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APMGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String path) {
        init(path, new Options());
    }

    public void init(String path, Options options) {
        stopAnimation();
        setImageDrawable(path == null ? null : load(path));
    }

    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public void stopAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    private Drawable load(String path) {
        boolean asset = path.startsWith(ASSET_PREFIX);
        String name = asset ? path.substring(ASSET_PREFIX.length()) : path;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                ImageDecoder.Source source = asset
                        ? ImageDecoder.createSource(getContext().getAssets(), name)
                        : ImageDecoder.createSource(new File(name));
                return ImageDecoder.decodeDrawable(source);
            } catch (Throwable ignored) {
                // fall back to the first frame
            }
        }
        Bitmap bitmap = null;
        if (asset) {
            InputStream in = null;
            try {
                in = getContext().getAssets().open(name);
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
                // no such asset
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        // nothing to do
                    }
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(name);
        }
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(getResources(), bitmap);
    }
}
