/*
 * Handles the user-info response. It reads headimgurl from the JSON body and passes it to the
 * request's listener. A failed request, bad JSON, or a missing or empty field calls notifyFailure
 * instead.
 */
package com.alipay.android.shareassist.misc;

import android.text.TextUtils;

import com.alipay.android.shareassist.api.WeiboApi;

import org.json.JSONObject;

final class WeixinApiRequest$2 implements WeiboApi.RequestListener {
    final WeixinApiRequest request;

    WeixinApiRequest$2(WeixinApiRequest request) {
        this.request = request;
    }

    @Override
    public final void onException(Exception e) {
        this.request.notifyFailure();
    }

    @Override
    public final void onComplete(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String url = json.getString("headimgurl");
            if (TextUtils.isEmpty(url)) {
                this.request.notifyFailure();
                return;
            }

            // With no listener, success is silent.
            if (this.request.listener != null) {
                this.request.listener.onSuccess(url);
            }

        } catch (Exception e) {
            this.request.notifyFailure();
        }
    }
}
