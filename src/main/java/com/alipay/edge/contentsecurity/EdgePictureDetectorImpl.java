package com.alipay.edge.contentsecurity;

import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

import org.json.JSONObject;

/**
 * Checks pictures the way EdgeTextDetectorImpl checks text: OCR on a share of the pictures, sampling
 * and upload, by the percentages of the switch "edge_picture_detect_config_switch" ({"ocr",
 * "sample", "upload"}). An OCR result arrives later at onDetectResult and is uploaded there.
 */
public class EdgePictureDetectorImpl implements EdgePictureDetector, EdgeXnnDetectorSink {
    private final TraceLogger logger = LoggerFactory.getTraceLogger();
    private final EdgeXnnDetector ocrDetector = EdgeDetectorFactory.getOcrDetector();

    @Override
    public final int initPictureDetector() {
        return ocrDetector.start(this);
    }

    @Override
    public final int detectPicture(EdgeContentPicture content) {
        try {
            JSONObject config = readConfig();
            if (!content.isValid()) {
                logger.error("EdgePicDet", "invalid picture content");
                return 22000;
            }
            EdgeContentDetectResult detectResult = content.createDetectResult();
            // what an upload carries; it travels with the request to the OCR detector too
            detectResult.put("content", content.getUploadContent());
            detectResult.put("content_type", "picture");
            if (!content.getContent().isEmpty() && GlobalConfig.isInPercent(config.optInt("ocr", 0))) {
                // taken by the OCR detector: the result comes to onDetectResult
                if (0 == ocrDetector.detect(content, detectResult)) {
                    return 0;
                }
            }
            if (!detectResult.hasCheckResult() && GlobalConfig.isInPercent(config.optInt("sample", 0))) {
                detectResult.put("check_result", "SAMPLE");
                detectResult.put("check_detail", content.getContent().isEmpty() ? "NO_DETECT" : "NO_HIT");
            }
            upload(detectResult, config);
        } catch (Exception e) {
            logger.error("EdgePicDet", e.getMessage());
        }
        return 0;
    }

    @Override
    public final void onDetectResult(EdgeContentDetectResult result) {
        upload(result, readConfig());
    }

    private void upload(EdgeContentDetectResult result, JSONObject config) {
        if (result.hasCheckResult() && GlobalConfig.isInPercent(config.optInt("upload", 0))) {
            Mdap.sendAntEvent(result.data);
        }
    }

    private JSONObject readConfig() {
        try {
            return new JSONObject(GlobalConfig.getGlobalSwitch("edge_picture_detect_config_switch"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
