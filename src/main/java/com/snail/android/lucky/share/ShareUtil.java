/*
 * Turns a Bundle keyed by SHARE_CONTENT_* strings into shares in three ways: it opens
 * ShareActivity, sends through the mPaaS ShareService on WeChat channels, or sends to the Weibo
 * SDK. It also saves an ImageView or a drawn view to the gallery after a permission request, and
 * shares saved image files. Each ShareService path looks the service up on every call, initialises
 * WeChat, builds a ShareContent, sets a ShareListener and only then calls silentShare. Permission
 * callbacks are not bound to the main thread, so their results are posted back through
 * executeMainThread.
 */
package com.snail.android.lucky.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.service.ShareService;
import com.mpaas.framework.adapter.api.MPFramework;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.snail.android.lucky.base.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.UUID;

public class ShareUtil {

    /**
     * Writes its defaults into the caller's Bundle, so the caller sees the change, and then passes
     * that same Bundle to ShareActivity under SHARE_BUNDLE_PARAMS. A biz type that is missing or
     * empty becomes "app".
     */
    public static void startShare(Activity context, Bundle params) {
        Intent target = new Intent(context, ShareActivity.class);
        if (TextUtils.isEmpty(params.getString("SHARE_CONTENT_BIZTYPE"))) {
            params.putString("SHARE_CONTENT_BIZTYPE", "app");
        }

        // The default of true means a bundle without the key still shows a poster, and the put
        // writes the key so the activity finds it set. For example, an empty bundle leaves with
        // biz type "app", show poster true and the fallback poster URL.
        boolean showPoster = params.getBoolean("SHARE_CONTENT_SHOW_POSTER", true);
        if (showPoster) {
            params.putBoolean("SHARE_CONTENT_SHOW_POSTER", true);
            String posterUrl = params.getString("SHARE_CONTENT_POSTER_URL");
            if (TextUtils.isEmpty(posterUrl)) {
                params.putString("SHARE_CONTENT_POSTER_URL",
                        "https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*gJ_gTo7vmfsAAAAAAAAAAAAAARQnAQ");
            }
        }

        target.putExtra("SHARE_BUNDLE_PARAMS", params);
        context.startActivity(target);
    }

    /**
     * Returns without doing anything when the service cannot be found or params is null.
     */
    public static void shareToWechat(Activity context, Bundle params) {
        ShareService shareService = (ShareService) MPFramework.getExternalService(ShareService.class.getName());
        if (shareService == null || params == null) {
            return;
        }
        // 初始化分享服务
        shareService.initWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // Content and icon are ready and the listener is set before silentShare, so this share
        // reports to a fresh ShareListener bound to this activity.
        ShareContent targetContent = createShareContent(params);
        attachDefaultIcon(context, targetContent);
        shareService.setShareActionListener(new ShareListener(context));
        // Uses the same channel code 8 as shareLocalImageToWechat. The biz type comes from the
        // bundle as given, because this method does not fill in the "app" default that startShare
        // does.
        shareService.silentShare(targetContent,
                8, params.getString("SHARE_CONTENT_BIZTYPE"));

    }

    /**
     * Follows the same steps as shareToWechat, but on channel 16, the code
     * shareLocalImageToWechatTimeline also uses.
     */
    public static void shareToWechatTimeline(Activity context, Bundle params) {
        ShareService shareService = (ShareService) MPFramework.getExternalService(ShareService.class.getName());
        if (shareService == null) {
            return;
        }
        // 初始化分享服务
        shareService.initWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        ShareContent targetContent = createShareContent(params);
        attachDefaultIcon(context, targetContent);
        shareService.setShareActionListener(new ShareListener(context));
        shareService.silentShare(targetContent, 16,
                params.getString("SHARE_CONTENT_BIZTYPE"));
    }

    /**
     * Builds one WeiboMultiMessage: an optional image from the bitmap, plus a web page object
     * whose title, description and action URL come from the bundle. Its thumbnail is always the
     * app's drawable, not the given bitmap.
     */
    public static void shareToWeibo(Activity activity, Bundle cacheBundle, IWBAPI weiboApi, Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(bitmap);
            weiboMessage.imageObject = imageObject;
        }

        WebpageObject mediaObject = new WebpageObject();
        // A fresh random UUID per call gives each web page object its own identify value.
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = cacheBundle.getString("SHARE_CONTENT_TITLE");
        mediaObject.description = cacheBundle.getString("SHARE_CONTENT_DESP");

        Bitmap thumbBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.jiyang_icon);
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 85 keeps the thumbnail bytes small. If compression throws, the error
            // is logged, thumbData stays unset and the message is still sent.
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            mediaObject.thumbData = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("ShareUtil", " exception: ", e);
        } finally {
            close(byteArrayOutputStream);
        }

        // 设置 Multi 中 Media 对象
        mediaObject.actionUrl = cacheBundle.getString("SHARE_CONTENT_JUMP_URL");
        // The title is reused as the default text, so both fields carry the same string.
        mediaObject.defaultText = cacheBundle.getString("SHARE_CONTENT_TITLE");
        weiboMessage.mediaObject = mediaObject;

        weiboApi.shareMessage(weiboMessage, false);
    }

    /**
     * Makes sure extra info holds a byte[] under "default_icon". An existing byte[] is kept, while
     * a missing value or one of another type is replaced with the asset bytes. A new map is
     * created when there is none, and the map is always written back.
     */
    private static void attachDefaultIcon(Activity context, ShareContent targetContent) {
        HashMap extraInfo = targetContent.getExtraInfo();
        extraInfo = extraInfo == null ? new HashMap<String, Object>() : extraInfo;
        if (extraInfo.get("default_icon") == null || !(extraInfo.get(
                "default_icon") instanceof byte[])) {
            extraInfo.put("default_icon", loadDefaultIcon(context));
        }
        targetContent.setExtraInfo(extraInfo);
    }

    /**
     * Copies bundle keys onto a ShareContent whose type is always "url". Image bytes are set only
     * when present; the image URL and jump URL are copied even when null.
     */
    private static ShareContent createShareContent(Bundle params) {
        ShareContent resultContent = new ShareContent();
        resultContent.setTitle(params.getString("SHARE_CONTENT_TITLE"));
        resultContent.setContent(params.getString("SHARE_CONTENT_DESP"));
        resultContent.setContentType("url");
        if (params.getByteArray("SHARE_CONTENT_IMG") != null) {
            resultContent.setImage(params.getByteArray("SHARE_CONTENT_IMG"));
        }
        resultContent.setImgUrl(params.getString("SHARE_CONTENT_IMG_URL"));
        resultContent.setUrl(params.getString("SHARE_CONTENT_JUMP_URL"));
        return resultContent;
    }

    /**
     * Reads the asset "divide.png" in 1024-byte chunks. On an IOException it logs and returns
     * whatever was read so far, which may be an empty array, but never null.
     */
    private static byte[] loadDefaultIcon(Activity context) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
        try {
            inputStream = context.getResources().getAssets().open("divide.png");
            byteArrayOut = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int length;
            while ((length = inputStream.read(bytes)) != -1) {
                byteArrayOut.write(bytes, 0, length);
            }
            byteArrayOut.close();
            inputStream.close();
        } catch (IOException e) {
            LoggerFactory.getTraceLogger().error("ShareUtil", " exception: ", e);
        }
        return byteArrayOut.toByteArray();
    }

    /**
     * Handler.post always queues the runnable on the main looper. It runs later, never inline,
     * even when the caller is already on the main thread.
     */
    public static void executeMainThread(final Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Asks for share permission first. The ImageView is saved only if the model says permission is
     * granted, but the runnable is posted to the main thread on every callback, granted or not.
     */
    public static void saveImageToAlbum(Activity context, ImageView imageView, boolean checkPermission, final Runnable runnable) {
        if (context == null || imageView == null) {
            return;
        }
        // The callback reports async and not main thread, so whatever thread onCallback runs on,
        // the runnable is reposted to the main looper.
        ShareCallbackUtils.ShareSingleCallback callback = new ShareCallbackUtils.ShareSingleCallback<SharePermissionManager.SharePermissionModel>() {
            @Override
            protected final boolean isAsync() {
                return true;
            }

            @Override
            protected final boolean inMainThread() {
                return false;
            }

            @Override
            protected final void onCallback(SharePermissionManager.SharePermissionModel model) {
                if (model != null && model.hasPermission) {
                    AlbumManager.instance().saveBitmap2Gallery(context, imageView, true);
                }
                executeMainThread(runnable);
            }
        };
        SharePermissionManager.instance().requestSharePermission(context, callback);
    }

    /**
     * Draws the view as it is shown now into a bitmap, then saves it like the ImageView form. A
     * view not laid out yet gives nothing. callback.onSave gets the saved file's path on the main
     * thread, only when the file was written.
     */
    public static void saveImageToAlbum(Activity context, RelativeLayout view, boolean checkPermission, final SaveImageCallback callback) {
        if (context == null || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 view needs 1080*1920*4 = 8,294,400
        // bytes, about 8.3 MB.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing happens now, before the permission request, so the bitmap holds the view as it
        // looked at call time even if it changes while permission is pending.
        view.draw(new Canvas(bitmap));
        ShareCallbackUtils.ShareSingleCallback<SharePermissionManager.SharePermissionModel> permissionCallback = new ShareCallbackUtils.ShareSingleCallback<SharePermissionManager.SharePermissionModel>() {
            @Override
            protected final boolean isAsync() {
                return true;
            }

            @Override
            protected final boolean inMainThread() {
                return false;
            }

            @Override
            protected final void onCallback(SharePermissionManager.SharePermissionModel model) {
                if (model != null && model.hasPermission) {
                    // If permission is denied or no path comes back, the callback is never called,
                    // so the caller gets no signal in those cases.
                    final String imagePath = AlbumManager.instance().saveBitmap2Gallery(context, bitmap, false);
                    if (imagePath != null && callback != null) {
                        // imagePath is final so the posted Runnable can capture it for the call on
                        // the main thread.
                        executeMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSave(imagePath);
                            }
                        });
                    }
                }
            }
        };
        SharePermissionManager.instance().requestSharePermission(context, permissionCallback);
    }

    /**
     * Told where a saved image went.
     */
    public interface SaveImageCallback {
        void onSave(String imagePath);
    }

    /**
     * Sends a local image file to a WeChat chat through the share service (channel 8).
     */
    public static void shareLocalImageToWechat(Activity context, String imagePath) {
        shareLocalImage(context, imagePath, 8);
    }

    /**
     * Same as shareLocalImageToWechat, to the WeChat timeline (channel 16).
     */
    public static void shareLocalImageToWechatTimeline(Activity context, String imagePath) {
        shareLocalImage(context, imagePath, 16);
    }

    /**
     * Does nothing when the share service is missing or the file cannot be read.
     */
    private static void shareLocalImage(Activity context, String imagePath, int channel) {
        ShareService shareService = (ShareService) MPFramework.getExternalService(ShareService.class.getName());
        if (shareService == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        // The whole file is loaded into memory before WeChat is initialised. An empty file gives
        // an empty array rather than null, so it is still shared.
        byte[] imageBytes = readFile(imagePath);
        if (imageBytes == null) {
            return;
        }
        shareService.initWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // An image share carries only the raw bytes with type "image" and biz type "app". No
        // title, URL or default icon is attached, unlike the url shares.
        ShareContent targetContent = new ShareContent();
        targetContent.setContentType("image");
        targetContent.setImage(imageBytes);
        shareService.setShareActionListener(new ShareListener(context));
        shareService.silentShare(targetContent, channel, "app");
    }

    /**
     * Reads in 8192-byte chunks and returns null on any IOException, including a missing file,
     * which shareLocalImage treats as a reason to stop. The finally block closes the stream on
     * both paths.
     */
    private static byte[] readFile(String path) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
        try {
            inputStream = new FileInputStream(path);
            byte[] bytes = new byte[8192];
            int length;
            while ((length = inputStream.read(bytes)) != -1) {
                byteArrayOut.write(bytes, 0, length);
            }
            return byteArrayOut.toByteArray();
        } catch (IOException e) {
            LoggerFactory.getTraceLogger().error("ShareUtil", " exception: ", e);
            return null;
        } finally {
            close(inputStream);
        }
    }

    /**
     * Accepts null and only logs an IOException, so calling it inside a finally block cannot throw
     * from there.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LoggerFactory.getTraceLogger().error("ShareUtil", " exception: ", e);
            }
        }
    }

}
