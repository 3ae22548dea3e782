/*
 * Receives web resource responses from the container and sends each one straight to a risk check,
 * with no sampling. Text bodies are gunzipped when flagged, decoded with the given encoding and
 * sent as text. Every non-text body is sent as image bytes.
 */
package com.alipay.edge.contentsecurity.extension;

import com.alipay.mobile.common.transport.utils.GzipUtils;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebulax.engine.api.extensions.network.WebResourceResponseHandlePoint;

/**
 * 处理WebResource返回的信息
 */
public class WebResourceResHandleExtension implements WebResourceResponseHandlePoint {

    private static final String TAG = "WebResourceResHandleExtension";

    public WebResourceResHandleExtension() {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onHandleResponse(H5Page h5Page, String url, boolean textContentType, boolean gzip, byte[] data, String encoding) {
        H5Log.d(TAG, "WebResourceResHandleExtension onHandleResponse");
        try {
            if (textContentType) {
                if (gzip) {
                    // A gzip-flagged body is still compressed, so it must be unpacked before
                    // decoding or the check would see binary bytes.
                    byte[] unGzip = GzipUtils.unGzip(data);
                    TinyAppEdgeRiskTool.sendTextRiskCheck(h5Page, url, new String(unGzip, encoding));
                } else {
                    TinyAppEdgeRiskTool.sendTextRiskCheck(h5Page, url, new String(data, encoding));
                }
            } else {
                TinyAppEdgeRiskTool.sendImageRiskCheck(h5Page, url, data);
            }
        } catch (Throwable throwable) {
            H5Log.e(TAG, "onHandleResponse, ", throwable);
        }

    }
}
