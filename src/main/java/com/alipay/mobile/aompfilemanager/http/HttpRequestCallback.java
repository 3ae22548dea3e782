/*
 * Transport callback bound to one request URL that acts only on failure: it writes a debug log
 * line and reports a tech event with the URL, a fixed error label, the code and the message. The
 * pre-execute, post-execute, cancel and progress hooks do nothing.
 */
package com.alipay.mobile.aompfilemanager.http;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.util.H5Log;

public class HttpRequestCallback implements TransportCallback {

    /**
     * Held only so the failure report can name the request it belongs to.
     */
    private String url;

    public HttpRequestCallback(String url) {
        this.url = url;
    }

    @Override
    public void onPreExecute(Request request) {

    }

    @Override
    public void onPostExecute(Request request, Response response) {

    }

    @Override
    public void onCancelled(Request request) {

    }

    @Override
    public void onFailed(Request request, int code, String message) {
        H5Log.d("H5HttpCallback","onFailed "+code+" "+message);
        // Event parameters are ordered URL, label, code, message; the code is stringified to fit
        // the text parameter.
        H5LogUtil.logNebulaTech(H5LogData.seedId("h5_httpRequest_onFailed").param1().add(url, null).param2().
                add("httpRequest请求异常", null).param3().add(String.valueOf(code), null).param4().add(message, null));
    }

    @Override
    public void onProgressUpdate(Request request, double progress) {

    }
}
