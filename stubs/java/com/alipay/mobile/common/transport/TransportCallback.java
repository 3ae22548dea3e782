/* Stand-in for the mPaaS transport callback. */
package com.alipay.mobile.common.transport;

/** Progress of a transfer. */
public interface TransportCallback {
    void onCancelled(Request request);

    void onPreExecute(Request request);

    void onPostExecute(Request request, Response response);

    void onProgressUpdate(Request request, double percent);

    void onFailed(Request request, int code, String msg);
}
