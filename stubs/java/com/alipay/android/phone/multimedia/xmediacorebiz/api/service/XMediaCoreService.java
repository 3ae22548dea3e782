/* Stand-in for the xmedia core service (on-device media engines). No engine exists here. */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.service;

import java.util.Map;

/**
 * The device's media engines by business id and mode. None is available here: isSupported is
 * false, startService does nothing, and every asynchronous request is answered with
 * {@link #ERROR_NOT_SUPPORTED}.
 */
public class XMediaCoreService {
    /** Error code of an answer when the engine is not available. */
    public static final int ERROR_NOT_SUPPORTED = -1;

    private static final XMediaCoreService INSTANCE = new XMediaCoreService();

    public static XMediaCoreService getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(String bizId, int mode, Map extra) {
        return false;
    }

    public void startService(String bizId, int mode, Map extra, Object options) {
    }

    /** Answers the request through the handler: not supported. */
    public void requestAsync(XRequest request, XHandler handler) {
        if (handler == null) {
            return;
        }
        XResponse response = new XResponse();
        response.setErrorCode(ERROR_NOT_SUPPORTED);
        response.setTransId(request == null ? 0 : request.getTransId());
        response.setExtraData(request == null ? null : request.getExtraData());
        handler.onResponse(response);
    }
}
