/* Stand-in for the Nebula H5 container engine library: H5WorkerControllerProvider. */
package com.alipay.mobile.worker;

import android.webkit.WebResourceResponse;

/** H5WorkerControllerProvider. */
public abstract class H5WorkerControllerProvider {
    protected final H5Worker worker;

    public H5WorkerControllerProvider(H5Worker worker) {
    this.worker = worker;
    }

    public abstract WebResourceResponse shouldInterceptRequest4Worker(String url);

    public abstract boolean handleMsgFromWorker(String msg);
}
