/*
 * Requests native express feed ads sized to the screen width and hands the results straight to the
 * caller's NativeExpressAdListener; the class keeps no loaded ads itself.
 */
package com.snail.android.lucky.base.api.adsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class NativeExpressAdPool {
    private final TTAdNative adNative;
    private final Activity activity;

    public NativeExpressAdPool(Activity activity) {
        this.activity = activity;
        adNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    public void loadAd(String codeId, int requestAdCount, TTAdNative.NativeExpressAdListener listener) {
        // Width in dp: 150 if the display metrics cannot be read, otherwise pixels divided by
        // density, e.g. 1080 px at density 3.0 gives 360.
        float expressAdWidth = 150.0F;
        try {
            expressAdWidth = activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density;
        } catch (Exception ignored) {}
        // Height is passed as 0, and a requestAdCount of zero or less is requested as 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TextUtils.isEmpty(codeId) ? ADConstants.DEFAULT_FEEDS_CODE_ID : codeId) //广告位id
                .setExpressViewAcceptedSize(expressAdWidth, 0.0F)
                .setAdCount(requestAdCount <= 0 ? 1 : requestAdCount)
                .build();

        adNative.loadNativeExpressAd(adSlot, listener); //请求广告，结果通过 listener 回调
        // Logs the codeId as passed, so an empty id shows empty here even though the default id
        // was requested.
        LoggerFactory.getTraceLogger().debug("NativeExpressAdPool", "loadAd codeId: " + codeId);
    }

    public TTNativeExpressAd popAd(final String identify) {
        return null;
    }

    public void destroy() {
    }


}
