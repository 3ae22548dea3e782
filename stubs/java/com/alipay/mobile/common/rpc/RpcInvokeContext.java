/* Stand-in for the mPaaS RPC invoke context: the settings of one RPC proxy. */
package com.alipay.mobile.common.rpc;

import java.util.Map;

/** Gateway address, app key, headers and options of a proxy; the last reply's headers. */
public interface RpcInvokeContext {
    void setGwUrl(String url);

    String getGwUrl();

    void setAppKey(String appKey);

    void setRequestHeaders(Map<String, String> headers);

    Map<String, String> getRequestHeaders();

    void addRequestHeader(String key, String value);

    void removeRequestHeaders(String key);

    Map<String, String> getResponseHeaders();

    void setCompress(boolean compress);

    void setGetMethod(boolean getMethod);

    void setAllowRetry(boolean allowRetry);

    void setTimeout(long timeout);
}
