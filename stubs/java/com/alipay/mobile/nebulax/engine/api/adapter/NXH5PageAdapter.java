/* Stand-in for the NebulaX engine library: NXH5PageAdapter. */
package com.alipay.mobile.nebulax.engine.api.adapter;

import android.graphics.Bitmap;

/** NXH5PageAdapter. */
public interface NXH5PageAdapter {
    Object getH5WebViewAdapter();
    Object getLegacyH5WebView();
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
    boolean scriptbizLoadedAndBridgeLoaded();
    Bitmap getCapture(int range);
}
