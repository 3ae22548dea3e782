/*
 * Loads images for the engine, checking the memory cache first, then package resources, then the
 * network loader. Each call resolves the URL: relative paths are joined to the app's "onlineHost"
 * start parameter and given an app-id and version cache key. The call then checks NXImageLoader's
 * cache. On a miss it registers a pending task id and decodes on the "NORMAL" executor. The
 * pendingTasks map is shared by loadImage, the background runnable, the deliver helpers and
 * cancel. Whichever of them removes an entry first decides the task's fate, so a listener is
 * called at most once, and never after cancel.
 */
package com.alipay.mobile.nebulax.engine.cube.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.utils.BundleUtils;
import com.alipay.mobile.nebulax.common.utils.ExecutorUtils;
import com.alipay.mobile.nebulax.common.utils.IOUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.ResourcesLoadPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadResponse;
import com.alipay.mobile.nebulax.engine.api.proxy.image.NXImageLoader;
import com.alipay.mobile.nebulax.engine.api.proxy.image.NXLoadImageListener;
import com.alipay.mobile.nebulax.engine.cube.CubeEngineProxy;
import com.alipay.mobile.nebulax.engine.cube.useragent.CubeUtils;
import com.alipay.mobile.nebulax.engine.common.proxy.EngineProxyManager;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;
import com.antfin.cube.platform.handler.ICKImageHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ImageLoaderHandlerAdapter implements ICKImageHandler {
    static String logTag = "NebulaXEngine."
            + ImageLoaderHandlerAdapter.class.getSimpleName();
    /**
     * Memoises CubeUtils.normalizePath per raw URL, so repeated loads of the same URL skip
     * normalisation.
     */
    private Map<String, String> resolvedUrls = new HashMap<>();
    /**
     * Maps a task id to "" while the task is local, then to the network loader's task id once one
     * is started. A missing entry means the task was already delivered or cancelled.
     * ConcurrentHashMap is needed because entries are touched from the caller, the executor and
     * loader callbacks.
     */
    Map<String, String> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Starts at 1 and is pre-incremented, so the first id handed out is "nebula_2".
     */
    private AtomicLong idCounter = new AtomicLong(1);
    NXImageLoader imageLoader = NXProxy.get(NXImageLoader.class);

    @Override
    public final String loadImage(String url, final int width, final int height,
                            final Map<String, Object> params, final LoadImageListener listener) {
        final long now = SystemClock.elapsedRealtime();
        final String taskId;
        NXLogger.d(logTag, "cube loadImage url " + url + " width: " + width + " height: " + height);

        // Get LoadImage extension service
        if(imageLoader == null){
            NXLogger.e(logTag, "NXImageLoaderProxy is null ,loadImage faild url=" + url);
            // Without a loader there is no cache or network path, so no task is created and the
            // empty id is returned.
            return "";
        }

        // getStartParams appid appinstanceId
        final String appInstanceId = params != null ? (String) params.get("PARAM_KEY_APP_INSTANCE") : null;
        String targetUrl;
        // A null cached value is treated as a miss, so a URL that normalises to null is recomputed
        // on every call.
        if (resolvedUrls.get(url) == null) {
            targetUrl = CubeUtils.normalizePath(url);
            resolvedUrls.put(url, targetUrl);
        } else {
            targetUrl = resolvedUrls.get(url);
        }

        String pageInstanceID = params != null ? (String) params.get("PARAM_KEY_PAGE_INSTANCE") : null;
        NXView proxy = null;
        String finalCacheKey = null;

        EngineProxy engineProxy = EngineProxyManager.getInstance().getProxy(CubeEngineProxy.class, appInstanceId);
        if (engineProxy != null) {
            Bundle startParams = engineProxy.getStartParams();
            String appVersion = H5Utils.getString(startParams, "appVersion");
            String appId = engineProxy.getAppId();

            // A null or empty target counts as a package path, and so does any string that is not
            // http or https.
            boolean isInPkgUrl = true;
            if (!TextUtils.isEmpty(targetUrl)) {
                isInPkgUrl = !(targetUrl.startsWith("http://") || targetUrl.startsWith("https://"));
            }
            // Non-http urls are resolved against the online host and cached per app id and version
            if (isInPkgUrl) {
                String onlineHost = BundleUtils.getString(startParams, "onlineHost");
                if (onlineHost != null) {
                    if (targetUrl == null) {
                        targetUrl = onlineHost;
                    } else if (onlineHost.endsWith("/")){
                        if (targetUrl.startsWith("/")) {
                            targetUrl = onlineHost + targetUrl.substring(1);
                        } else {
                            targetUrl = onlineHost + targetUrl;
                        }
                    } else {
                        if (targetUrl.startsWith("/")) {
                            targetUrl = onlineHost + targetUrl;
                        } else {
                            targetUrl = onlineHost + "/" + targetUrl;
                        }
                    }
                }
                // Prefixing app id and version keeps the same relative path from different apps or
                // versions apart in the shared bitmap cache. Absolute URLs are keyed by the URL
                // alone.
                finalCacheKey = appId + "_" + appVersion + "_" + targetUrl;
            } else {
                finalCacheKey = targetUrl;
            }
            proxy = engineProxy.getByViewId(pageInstanceID);
        }

        NXLogger.d(logTag,"cube loadImage targetUrl " + targetUrl);
        // When no engine proxy was found, the cache key is still null here and the view stays
        // null.
        Bitmap cacheBitmap = imageLoader.getCacheBitmap(finalCacheKey, width, height);
        //create task
        final String id = "nebula_" + idCounter.addAndGet(1);
        pendingTasks.put(id,"");
        // On a hit the bitmap is delivered synchronously, before loadImage returns. The registered
        // entry is removed at once, and "" is returned so that a later cancel has nothing to do.
        if(cacheBitmap != null){
            deliverBitmap(id, cacheBitmap, listener);
            NXLogger.d(logTag, "cubeloadimage loadImage loadFromCache" + " url " + url + " cost: " + (SystemClock.elapsedRealtime() - now));
            taskId = "";
        } else{
            taskId = id;
            final String runTaskId = taskId;
            final String runUrl = targetUrl;
            final String runCacheKey = finalCacheKey;
            final NXView runView = proxy;

            //create runnable
            Runnable decodeRunnable = new Runnable() {
                @Override
                public void run() {
                    //从离线包
                    if(runView != null){
                        final long currentTime = SystemClock.elapsedRealtime();
                        ResourcesLoadPoint resourcesLoadPoint = ExtensionPoint.as(ResourcesLoadPoint.class).
                                node(runView.getNode()).create();
                        ResourcesLoadResponse response = resourcesLoadPoint.load(ResourcesLoadContext.newBuilder().sourceNode(runView.getNode())
                                .uri(Uri.parse(runUrl)).originUrl(runUrl).build());
                        NXLogger.d(logTag, "NXImageLoaderProxy  ,loadImage from pkg url=" + runUrl + " cost: " + (SystemClock.elapsedRealtime() - currentTime));
                        if (response != null && response.webResourceResponse != null && response.webResourceResponse.getData() != null){
                            NXLogger.d(logTag, "NXImageLoaderProxy  ,loadImage from pkg url=" + runUrl);
                            byte[] bytes = IOUtils.readToByte(response.webResourceResponse.getData());
                            // An empty read counts as a failure and ends the task here rather than
                            // falling back to the network.
                            if(bytes.length == 0){
                                deliverError(runTaskId, new Exception("local image inputstream convert to byte array error"), listener);
                            }else{
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // The first pass decodes only the header to learn the source size,
                                // so the sample size can be chosen before allocating full pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                int srcWidth = options.outWidth;
                                int srcHeight =  options.outHeight;
                                int sampleSize = 1;
                                Bitmap decodeBitmap;
                                NXLogger.d(logTag, runUrl + " srcWidth : " + srcWidth + " srcHeight: " + srcHeight);
                                if(srcWidth > 0 && srcHeight > 0) {
                                    options.inJustDecodeBounds = false;
                                    // Sampling is driven by the longer requested side. Width is
                                    // used only when the requested width is larger than the
                                    // height, otherwise height is used.
                                    sampleSize = computeSampleSize(srcWidth, srcHeight, width, height);
                                    options.inSampleSize = sampleSize;
                                    decodeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                    int dstHeight =  srcHeight;
                                    int dstWidth =  srcWidth;
                                    // The scale factor compares the same chosen side: requested
                                    // height to source height, or requested width to source width
                                    // when width is larger.
                                    int minCrop = height;
                                    int maxCrop = srcHeight;
                                    if(width > height){
                                        maxCrop = srcWidth;
                                        minCrop = width;
                                    }
                                    float factor = 1.0f * minCrop/ maxCrop;
                                    NXLogger.d(logTag, runUrl + " decode Bitmap factor : " + factor + " inSampleSize : " + sampleSize);
                                    if(decodeBitmap != null){
                                        // The scaled size is computed from the original source
                                        // dimensions, not the sampled bitmap. For example, a
                                        // 4000x3000 source requested at 500x400 decodes with
                                        // sample size 4 to 1000x750. The factor is 500/4000 =
                                        // 0.125, giving a 500x375 bitmap. Factors of 0 or at least
                                        // 1 leave the decoded bitmap as it is.
                                        if(factor > 0 && factor < 1){
                                            decodeBitmap = Bitmap.createScaledBitmap(decodeBitmap, (int)Math.ceil(dstWidth * factor), (int)Math.ceil(dstHeight * factor), false);
                                        }
                                    }
                                }else{
                                    NXLogger.d(logTag, "decode Bitmap inJustDecodeBounds width or height is 0.");
                                    // If the header gives no usable size, the bytes are decoded
                                    // once at full size with no sampling or scaling.
                                    decodeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                }
                                if(decodeBitmap != null){
                                    NXLogger.d(logTag, "loadImage from pkg decode success url=" + runUrl);
                                    deliverBitmap(runTaskId, decodeBitmap, listener);
                                    // The bitmap is cached under the key chosen in loadImage and
                                    // the requested size, so the next call with the same URL and
                                    // size hits the cache.
                                    imageLoader.saveCacheBitmap(runCacheKey, decodeBitmap, width, height);
                                }else{
                                    NXLogger.d(logTag, "decode image fail: " + runUrl);
                                    deliverError(runTaskId, new Exception("local image decode fail"), listener);
                                }
                            }
                            // Once package data was found, the task ends here whether decoding
                            // worked or not; the network is not tried.
                            return;
                        }
                    }
                    //从网络
                    if (pendingTasks.get(runTaskId) == null) {
                        NXLogger.d(logTag, "cube loadImage canceled");
                        return;
                    }
                    NXLogger.d(logTag, "cube loadImage loadFromNetwork" + runUrl);
                    String networkTaskId = imageLoader.loadImage(runUrl, width, height, params, new NXLoadImageListener() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            NXLogger.d(logTag, "onBitmapLoaded  url=" + runUrl);
                            deliverBitmap(runTaskId, bitmap, listener);
                        }

                        @Override
                        public void onBitmapFailed(Exception e) {
                            NXLogger.e(logTag, "onBitmapFailed  url=" + runUrl, e);
                            deliverError(runTaskId, e, listener);
                        }
                    });
                    ((ConcurrentHashMap<String, String>) pendingTasks).replace(runTaskId, "", networkTaskId);
                }
            };
            // The returned id is the pending-task key, not the network loader's id. The caller
            // uses it with cancel.
            ExecutorUtils.execute("NORMAL", decodeRunnable);
            NXLogger.d(logTag, "cubeloadimage loadImage" + " async load cost: url " + url + " cost:" + (SystemClock.elapsedRealtime() - now));
        }
        return taskId;
    }

    /**
     * Sampling halves the longer requested side's source length until it is no more than twice the
     * target. For example, a source of 4000 and a target of 500 go 4000 to 2000 to 1000 and stop,
     * returning 4. The result is always a power of two, and 1 when the source is already small
     * enough.
     */
    static int computeSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int cropLong = dstHeight;
        int srcLong = srcHeight;
        if(dstWidth > dstHeight){
            srcLong = srcWidth;
            cropLong = dstWidth;
        }
        int sampleSize = 1;
        while (srcLong > (2 * cropLong)) {
            srcLong /= 2;
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Removing the entry first makes delivery one-shot. A task already removed by cancel or an
     * earlier delivery gets no callback, and a null listener is skipped.
     */
    private void deliverBitmap(String taskId, Bitmap bitmap, LoadImageListener listener) {
        String target = pendingTasks.remove(taskId);
        if (target != null && listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }

    /**
     * Mirrors deliverBitmap. The removed value may be "" or a network id, and only its presence
     * matters here.
     */
    private void deliverError(String taskId, Exception e, LoadImageListener listener) {
        String targetNetworkTaskId = pendingTasks.remove(taskId);
        if (targetNetworkTaskId != null && listener != null) {
            listener.onBitmapFailed(e);
        }
    }

    /**
     * Cancel only removes the pending entry and stops a network load if one was recorded. An
     * in-flight package decode still runs, but its delivery finds no entry and is dropped.
     */
    @Override
    public final void cancel(String taskId) {
        NXLogger.d(logTag, "cube cancel loadImage taskId=" + taskId);
        NXImageLoader imageLoad = NXProxy.get(NXImageLoader.class);
        if (imageLoad == null) {
            NXLogger.d(logTag, "NXImageLoaderProxy is null ,cancel task faild");
            return;
        }
        String targetNetworkTaskId = pendingTasks.remove(taskId);
        if (!TextUtils.isEmpty(targetNetworkTaskId)) {
            imageLoad.cancel(targetNetworkTaskId);
        }
    }


}
