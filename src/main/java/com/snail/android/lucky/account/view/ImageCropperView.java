/*
 * Shows a bitmap under a clip window, lets the user drag and pinch it, and renders what lies
 * inside the clip into a new square bitmap. Loading (setBitmap from a path or a bitmap) records
 * the original size and a fit width. Each layout refits the image so its shorter side matches the
 * clip size. TouchHandler and the bounce listener then change the shared matrix, which onDraw and
 * getCroppedImage read, and imageRect is refreshed from baseRect after each change. clipRect is
 * cleared on every layout and rebuilt by the next draw, and touches are ignored until it exists.
 */
package com.snail.android.lucky.account.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.IOException;

public class ImageCropperView extends FrameLayout {
    private ClipWindowView clipWindow;

    /**
     * Lower bound for the short side of the load box in computeScale; e.g. on a 480-wide portrait
     * screen the box is enlarged to 640 wide.
     */
    private int minLoadSize = 640;// 最小显示尺寸

    /**
     * Scale limits read through BoundsAdjuster; fitImage resets them on every layout to three
     * times and one times the fitted scale, so setMaxScale only holds until the next layout.
     */
    float maxScale = 1.0f;
    float minScale = 1.0F;

    /**
     * Short side of the load box from the last computeScale call, used to cap the size of the
     * cropped output; -1 until an image is set.
     */
    private int fitWidth = -1;
    private DisplayMetrics displayMetrics;
    /**
     * Pinch midpoint in bitmap coordinates, written by TouchHandler on release and re-mapped to
     * the screen into mappedPoint after each bounce step.
     */
    float[] touchPoint = new float[2];

    public ImageCropperView(Context context) {
        super(context);
        init(context);
    }

    public ImageCropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageCropperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds a portrait load box from the screen (short side by long side), enlarges it so the
     * short side reaches minLoadSize, stores that short side in fitWidth, and returns the larger
     * image-to-box ratio; e.g. a 1080x1920 screen and a 4000x3000 image give max(4000/1920,
     * 3000/1080) = 2.78.
     */
    private float computeScale(int width, int height) {
        int miniWidth;
        int loadWidth = displayMetrics.widthPixels;
        int loadHeight = displayMetrics.heightPixels;
        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            miniWidth = Math.max(displayMetrics.widthPixels, minLoadSize);
            loadWidth = displayMetrics.widthPixels;
            loadHeight = displayMetrics.heightPixels;
        } else {
            miniWidth = Math.max(displayMetrics.heightPixels, minLoadSize);
            loadWidth = displayMetrics.heightPixels;
            loadHeight = displayMetrics.widthPixels;
        }

        // Scales both sides by the same factor to keep the aspect; e.g. 480x800 with minLoadSize
        // 640 becomes 640x1066.
        if (miniWidth > loadWidth) {
            final float scale = miniWidth * 1.0f / loadWidth;
            loadWidth = (int) (loadWidth * scale);
            loadHeight = (int) (loadHeight * scale);
        }
        fitWidth = loadWidth;

        // A landscape image is compared with the box turned sideways, so its long side is measured
        // against the box's long side.
        if (width > height) {
            return Math.max(width * 1.0f / loadHeight, height * 1.0f / loadWidth);
        } else {
            return Math.max(width * 1.0f / loadWidth, height * 1.0f / loadHeight);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(1359151107, this, true);
        clipWindow = (ClipWindowView) findViewById(1359413272);
        setOnTouchListener(touchListener);
        bounceHelper = new BounceAnimationHelper();
        setWillNotDraw(false);

        // Screen metrics are read once here and reused by computeScale and the screen size
        // getters.
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * When isScaled is true, the caller has already recorded the original size and fitWidth from
     * the file header, so the subsampled bitmap's size must not replace them. A fresh matrix and a
     * null initialMatrix make the next layout's fitImage start from identity.
     */
    private void setBitmapInternal(Bitmap bm, boolean isScaled) {
        bitmap = bm;
        if (!isScaled) {
            originalWidth = bitmap.getWidth();
            originalHeight = bitmap.getHeight();

            computeScale(originalWidth, originalHeight);
        }

        matrix = new Matrix();
        initialMatrix = null;
        requestLayout();
    }

    /**
     * Throws at the first null element; a null array itself passes. Callers catch the exception to
     * bail out early.
     */
    static void checkNotNull(Object... objs) {
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] == null) {
                    throw new RuntimeException("param is null");
                }
            }
        }
    }

    /**
     * Scales the bitmap so its shorter side equals the clip size, centres it in the view and sets
     * the scale limits. It returns false without change if the bitmap, clip window or matrix is
     * missing or the bitmap is recycled; e.g. a 600x900 bitmap, clip 300 and view 1080x1600 give
     * scale 0.5 and a 300x450 image at left 390, top 575.
     */
    private boolean fitImage() {
        boolean result = false;

        try {
            ImageCropperView.checkNotNull(bitmap, clipWindow, matrix);
        } catch (RuntimeException e) {
            return result;
        }

        if (bitmap.isRecycled()) {
            return result;
        }

        float scale;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            scale = clipWindow.getClipSize() * 1.0f / bitmap.getWidth();
        } else {
            scale = clipWindow.getClipSize() * 1.0f / bitmap.getHeight();
        }

        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;

        imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        baseRect = new RectF(imageRect);
        // The matrix is snapshotted once per bitmap, so repeated layouts restart from the same
        // base instead of compounding the earlier fit and gestures.
        if (initialMatrix == null) {
            initialMatrix = new Matrix(matrix);
        }
        matrix.set(initialMatrix);
        matrix.postScale(scale, scale);
        matrix.postTranslate(left, top);
        matrix.mapRect(imageRect, baseRect);

        // The limits are taken from the fitted matrix; e.g. a fit scale of 0.5 allows 0.5 to 1.5.
        maxScale = getScale() * 3.0f;
        minScale = getScale() * 1.0f;

        result = true;

        return result;
    }

    BounceAnimationHelper bounceHelper;

    /**
     * Scale factor of the current matrix as the bounce helper extracts it; 1 when no helper
     * exists.
     */
    private float getScale() {
        if (bounceHelper != null) {
            return bounceHelper.getScale(matrix);
        }
        return 1f;
    }

    /**
     * Clockwise rotation for the EXIF orientation tag: 90, 180 or 270, and 0 for normal or any
     * other tag value, or when reading fails (the IOException is logged).
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            LoggerFactory.getTraceLogger().warn("CropperView", e);
        }
        return degree;
    }

    /**
     * Returns a filtered copy of the bitmap rotated by angle; a null bitmap gives null.
     */
    public static Bitmap rotateImage(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        return bitmap;
    }

    /**
     * Each animation step scales around mappedPoint, then translates, then refreshes imageRect and
     * re-maps touchPoint, so the pivot for the next step follows the image.
     */
    final BounceAnimationHelper.BounceUpdateListener bounceListener = new BounceAnimationHelper.BounceUpdateListener() {
        @Override
        public void onUpdate(float dx, float dy, float dscale) {
            try {
                ImageCropperView.checkNotNull(bitmap, imageRect, matrix, clipRect);
            } catch (RuntimeException e) {
            }
            matrix.postScale(dscale, dscale, mappedPoint[0], mappedPoint[1]);
            matrix.postTranslate(dx, dy);
            matrix.mapRect(imageRect, baseRect);
            matrix.mapPoints(mappedPoint, touchPoint);
            invalidate();
        }
    };

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Renders the clip region into a square bitmap whose side is the number of bitmap pixels the
     * clip spans, capped at fitWidth. Areas of the clip not covered by the image stay black. It
     * returns null if the state is incomplete, the bitmap is recycled, or allocation or drawing
     * throws.
     */
    public Bitmap getCroppedImage() {
        Bitmap result = null;
        try {
            ImageCropperView.checkNotNull(matrix, imageRect, baseRect, clipWindow, bitmap);
        } catch (RuntimeException e) {
            return result;
        }
        if (bitmap.isRecycled()) {
            return result;
        }
        matrix.mapRect(imageRect, baseRect);
        RectF rect = new RectF(imageRect);
        Rect clipRegion = clipWindow.getClipRegion();
        RectF clip = new RectF(clipRegion);
        rect.intersect(clip);

        matrix.invert(inverseMatrix);
        inverseMatrix.mapRect(rect);
        // 拿到的是旋转之后的图片，所以要求切图尺寸时不能拿原图的宽度来缩放，
        // 否则拿图的时候会多出部分图像，直接使用计算好的图像即可
        int size = (int) (clip.width() / getScale());
        size = Math.min(fitWidth, size);
        try {
            Bitmap cropped = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropped);
            canvas.drawColor(0xFF000000);
            // E.g. 400 / 600 = 0.667, which shrinks the 600 px clip to fill the 400 px output
            // exactly.
            final float scale = size / clip.width();
            // inverseMatrix is reused as scratch space: the display matrix is shifted so the
            // clip's top-left becomes the origin, then scaled to the output size.
            inverseMatrix.set(matrix);
            inverseMatrix.postTranslate(-clipRegion.left, -clipRegion.top);
            inverseMatrix.postScale(scale, scale);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.drawBitmap(bitmap, inverseMatrix, null);
            result = cropped;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error("CropperView", t);
        }

        return result;
    }

    /**
     * Size from the file header or from a bitmap passed in directly; -1 until an image is set.
     */
    private int originalWidth = -1;
    private int originalHeight = -1;

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bounceHelper != null) {
            bounceHelper.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            ImageCropperView.checkNotNull(bitmap, matrix, clipWindow);
            if (!bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, matrix, null);
            }

            if (clipRect == null) {
                clipRect = new RectF(clipWindow.getClipRegion());
            }
        } catch (RuntimeException e) {

        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImage();

        // Forces the next draw to re-read the clip region, which may have moved with the new size.
        clipRect = null;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public void setBitmap(Bitmap bm) {
        setBitmapInternal(bm, false);
    }

    /**
     * The first pass decodes only the bounds to get the original size. The ratio from computeScale
     * is truncated to an int sample size (e.g. 2.78 becomes 2), and the decoder rounds it to a
     * power of two. The decoded bitmap is then rotated to match its EXIF orientation. If decoding
     * fails, a null bitmap is stored, and fitImage and onDraw skip it.
     */
    public void setBitmap(String imagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        originalWidth = options.outWidth;
        originalHeight = options.outHeight;
        float scale = computeScale(options.outWidth, options.outHeight);

        options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inPurgeable = true;
        options.inSampleSize = (int) scale;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            int degree = readPictureDegree(imagePath);
            bitmap = rotateImage(degree, bitmap);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error("CropperView", t);
        }
        setBitmapInternal(bitmap, true);
    }

    public void setDrawable(BitmapDrawable bitmapDrawable) {
        setBitmap(bitmapDrawable.getBitmap());
    }

    /**
     * The handler reads and writes this view's package-private fields directly.
     */
    private final View.OnTouchListener touchListener = new TouchHandler(this);

    // These matrices will be used to move and zoom image
    Matrix matrix;
    private Matrix initialMatrix;// first time set scale
    final Matrix inverseMatrix = new Matrix();
    final float[] mappedPoint = new float[2];
    /**
     * baseRect holds the bitmap bounds in its own pixels, imageRect their on-screen mapping, and
     * clipRect the clip region in view coordinates.
     */
    RectF baseRect;
    RectF imageRect;
    RectF clipRect;
    Bitmap bitmap;

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinLoadSize(int minLoadSize) {
        this.minLoadSize = minLoadSize;
    }

}
