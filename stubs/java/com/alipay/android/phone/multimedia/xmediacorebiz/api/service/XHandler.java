/* Stand-in for the xmedia core service: the receiver of an asynchronous answer. */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.service;

/** Receives the answer to an asynchronous request. */
public interface XHandler {
    void onResponse(XResponse response);
}
