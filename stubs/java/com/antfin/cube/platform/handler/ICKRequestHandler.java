/* Stand-in for the Cube engine library: ICKRequestHandler. */
package com.antfin.cube.platform.handler;

import java.util.Map;

/** ICKRequestHandler. */
public interface ICKRequestHandler {
    void sendRequest(ICKHttpRequest request, ICKOnHttpListener listener);
    /** A request. */
    interface ICKHttpRequest {
    String getUrl();
    String getMethod();
    byte[] getBody();
    int getTimeouts();
    Map<String, Object> getParameters();
    }
    /** A response. */
    interface ICKHttpResponse {
    int getStatusCode();
    byte[] getData();
    String getErrorCode();
    String getErrorMessage();
    }
    /** Gets the response. */
    interface ICKOnHttpListener {
    void onHttpFinish(ICKHttpResponse response);
    }
}
