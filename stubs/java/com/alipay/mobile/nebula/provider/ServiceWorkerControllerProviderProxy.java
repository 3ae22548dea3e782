/* Stand-in for the Nebula H5 container engine library: ServiceWorkerControllerProviderProxy. */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.webview.APWebResourceRequest;

/** ServiceWorkerControllerProviderProxy. */
public class ServiceWorkerControllerProviderProxy {
    private static final ServiceWorkerControllerProviderProxy INSTANCE = new ServiceWorkerControllerProviderProxy();
    private volatile NXServiceWorkerControllerProvider nxProvider;

    public static ServiceWorkerControllerProviderProxy getInstance() {
    return INSTANCE;
    }

    public void setNxProvider(NXServiceWorkerControllerProvider provider) {
    this.nxProvider = provider;
    }

    /** A service-worker request of the page, answered by the NebulaX provider when there is one. */
    public NXWebResourceResponse shouldInterceptRequest4ServiceWorker(APWebResourceRequest request) {
    NXServiceWorkerControllerProvider provider = nxProvider;
    return provider == null ? null : provider.shouldInterceptRequest4ServiceWorker(request);
    }
}
