/*
 * Receives HTTP request responses from the container's network extension point and passes each
 * page, URL and body text to TinyAppEdgeRiskTool, which decides by random sampling whether to send
 * a text risk check.
 */
package com.alipay.edge.contentsecurity.extension;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebulax.engine.api.extensions.network.HttpRequestResponseHandlePoint;

/**
 * 处理HttpRequest返回的信息
 */
public class HttpRequestResHandleExtension implements HttpRequestResponseHandlePoint {

    private static final String TAG = "HttpRequestResHandleExtension";

    public HttpRequestResHandleExtension() {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onHandleResponse(H5Page h5Page, String url, String text) {
        H5Log.d(TAG, "HttpRequestResHandleExtension onHandleResponse");
        // Goes through the sampled entry point, so this response is only checked when the app
        // qualifies and the random draw fires.
        TinyAppEdgeRiskTool.checkTextRiskIfSampled(h5Page, url, text);
    }
}
