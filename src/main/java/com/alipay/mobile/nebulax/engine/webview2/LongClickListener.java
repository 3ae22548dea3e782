/*
 * Turns a long press on an image in the web view into an h5PageLongClick bridge message to native
 * that carries the image URL. The hit-test result decides the path: only hit types 5 and 8, which
 * the code treats as images, with a non-empty extra starting with http are sent. Returning true
 * consumes the long press, and false lets the view's default long-press handling run.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.webview.APHitTestResult;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;

final class LongClickListener implements View.OnLongClickListener {
    final NXWebView nxWebView;
    final H5WebView webView;

    LongClickListener(NXWebView nxWebView1, H5WebView webView1) {
        nxWebView = nxWebView1;
        webView = webView1;
    }

    @Override
    public final boolean onLongClick(View v) {
        NXLogger.d(nxWebView.logTag, "onLongClick");
        APHitTestResult result = webView.getHitTestResult();
        boolean isImg = result!=null&&(result.getType() == 5 || result.getType() == 8);
        if(isImg) {
            if(!TextUtils.isEmpty(result.getExtra())) {
                try {
                    String imgUrl = result.getExtra();
                    H5Log.d(nxWebView.logTag, "imgUrl:" + imgUrl);
                    // Other prefixes such as data: or file: return false and leave the press to
                    // default handling, while https also passes this check.
                    if(!imgUrl.startsWith("http")) {
                        return false;
                    }
                    JSONObject params = new JSONObject();
                    params.put("imgUrl", imgUrl);
                    BridgeContext bridgeContext = (new BridgeContext.Builder()).node(nxWebView.node).name("h5PageLongClick")
                            .params(params)
                            .nebulaXView(nxWebView)
                            .generateLegacyNativeId()
                            .build();

                    nxWebView.bridge.sendToNative(bridgeContext);
                } catch (Exception e) {
                    H5Log.e(nxWebView.logTag, "getExtras Exception", e);
                }
                // Returns true even when building or sending the message threw, so a failed send
                // still consumes the long press.
                return true;
            }
        }
        return false;
    }
}
