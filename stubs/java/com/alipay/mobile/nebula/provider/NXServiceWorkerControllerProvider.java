/* Stand-in for the Nebula H5 container engine library: NXServiceWorkerControllerProvider. */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.webview.APWebResourceRequest;

/** NXServiceWorkerControllerProvider. */
public interface NXServiceWorkerControllerProvider {
    NXWebResourceResponse shouldInterceptRequest4ServiceWorker(APWebResourceRequest request);
}
