/*
 * Runs OCR-based image security checks asynchronously through the XMediaCore service. start reads
 * the picture config switch, starts the imageSecu service in mode 260 only when the ocr key is
 * positive and the service supports it, and then stores the sink. detect sends the picture data as
 * an async request that carries the result's data map as extra data. onResponse later rebuilds a
 * result from that map, adds either a failure code or the OCR verdict, and hands it to the sink.
 * The sink field gates the flow: detect and onResponse do no detection work until start has set
 * it.
 */
package com.alipay.edge.contentsecurity;

import com.alipay.android.phone.multimedia.xmediacorebiz.api.result.XImageSecurityResult;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XHandler;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XMediaCoreService;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XRequest;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.service.XResponse;
import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EdgeXnnOcrDetector implements XHandler, EdgeXnnDetector {
    private static final TraceLogger logger = LoggerFactory.getTraceLogger();

    /**
     * Set only by a start call that gets past the config parse; it stays null if start throws.
     */
    private EdgeXnnDetectorSink sink = null;
    /**
     * Request counter used as the trans id. Each detect call that reaches request building takes
     * the current value and increments it, so the log lines in detect and onResponse can be
     * matched.
     */
    private int traceSeq = 0;

    @Override
    public final int start(EdgeXnnDetectorSink sink) {
        try {
            if (null == sink) {
                return 22201;
            }

            String configJson = GlobalConfig.getGlobalSwitch("edge_picture_detect_config_switch");
            LoggerFactory.getTraceLogger().info("EdgePicDet", "edge_picture_detect_config_switch = " + configJson);
            JSONObject config = new JSONObject(configJson);
            // The sink is stored below even when OCR is disabled by config or unsupported, so
            // start still returns 0 in those cases.
            if (config.has("ocr") && (config.getInt("ocr") > 0) &&
                    XMediaCoreService.getInstance().isSupported("imageSecu", 260, null)) {
                HashMap extra = new HashMap<>();
                XMediaCoreService.getInstance().startService("imageSecu", 260, extra, null);
            }

            this.sink = sink;
            logger.debug("EdgeXnnDetector", "start xmedia image detect service ok");

            return 0;
        } catch (Exception e) {
            logger.error("EdgeXnnDetector", "start xmedia image detect service exception: " + e.getMessage());
            return 22202;
        } catch (Error e) {
            logger.error("EdgeXnnDetector", "start xmedia image detect service error: " + e.getMessage());
            return 22203;
        }
    }

    @Override
    public final int detect(BaseEdgeContent content, EdgeContentDetectResult result) {
        int errorCode = 22200;
        if (null == sink) {
            logger.error("EdgeXnnDetector", "ocr detect failed: null xmedia instance");
            result.putWithCode("fail_code", "OCR_FAIL|", errorCode);
            return errorCode;
        }

        try {
            String picData = content.getContent();
            logger.debug("EdgeXnnDetector", "ocr detect picture length: " + picData.length() +
                    ", trace: " + traceSeq);

            XRequest request = new XRequest();
            request.setBizId("imageSecu");
            request.setMode(260);
            request.setData(picData);
            // Passing result.data as extra data is how the partial result reaches onResponse,
            // which wraps the returned map in a new EdgeContentDetectResult.
            request.setExtraData(result.data);
            request.setTransId(traceSeq++);
            XMediaCoreService.getInstance().requestAsync(request, this);

            // 0 means the request was handed off, not that detection finished; the verdict arrives
            // later in onResponse.
            return 0;
        } catch (Throwable e) {
            logger.error("EdgeXnnDetector", "ocr detect exception: " + e.getMessage());
            return 22204;
        }
    }

    @Override
    public void onResponse(XResponse response) {
        if (null == sink) {
            logger.error("EdgeXnnDetector", "on ocr detect response error, sink is null");
            return;
        }

        if (null == response) {
            logger.error("EdgeXnnDetector", "on ocr detect response error, response is null");
            return;
        }

        try {
            logger.debug("EdgeXnnDetector", "on ocr detect response, trace: " + response.getTransId());

            Map extra = response.getExtraData();
            if (null == extra) {
                logger.error("EdgeXnnDetector", "on ocr detect response error, extra is null");
                return;
            }

            EdgeContentDetectResult result = new EdgeContentDetectResult(extra);
            // A nonzero service error takes precedence over any XResult; the XResult is cast and
            // read only when the error code is 0.
            if (0 != response.getErrorCode()) {
                logger.error("EdgeXnnDetector", "on ocr detect response error: " + response.getErrorCode());
                result.putWithCode("fail_code", "OCR_FAIL|", response.getErrorCode());
            } else {
                XImageSecurityResult xResult = (XImageSecurityResult) response.getXResult();
                if (null == xResult) {
                    logger.error("EdgeXnnDetector", "on ocr detect response error, image security result is null");
                    result.put("fail_code", "UNKNOWN_ERROR");
                } else {
                    result.put("check_result", "OCR");
                    result.put("check_detail", xResult.toJSONString());
                }
            }

            sink.onDetectResult(result);
        } catch (Exception e) {
            logger.error("EdgeXnnDetector", "on ocr detect response exception: " + e.getMessage());
        }
    }
}
