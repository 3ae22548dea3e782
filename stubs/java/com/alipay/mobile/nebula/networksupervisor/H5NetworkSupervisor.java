/* Stand-in for the H5 container (Nebula): a watcher of an H5 page's network traffic. */
package com.alipay.mobile.nebula.networksupervisor;

/** Told of each request an H5 page sends and each response it gets. */
public interface H5NetworkSupervisor {
    void onSendReq(H5NetworkSuRequest request);

    void onReceiveRsp(H5NetworkSuResponse response);
}
