/*
 * Runs text content through a keyword detector and an XNN detector, then may tag it as a sample
 * and upload the result as an event. initialize must run first: it reloads keywords and starts the
 * XNN detector with this object as its result sink. detectText reads percentage switches from the
 * global config on every call and gates each stage on a percentage roll. One
 * EdgeContentDetectResult is built per call; the keyword stage, the sampling stage and the upload
 * stage all write into or read it.
 */
package com.alipay.edge.contentsecurity;

import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

import org.json.JSONObject;

public class EdgeTextDetectorImpl implements EdgeTextDetector {
    private final TraceLogger logger = LoggerFactory.getTraceLogger();

    private final EdgeKeywordDetector keywordDetector = EdgeDetectorFactory.getKeywordDetector();
    private EdgeXnnDetector xnnDetector = EdgeDetectorFactory.getXnnDetector();

    @Override
    public final int initialize() {
        logger.info("EdgeTextDet", "edge text detector initialize...");

        // Failures from either detector are only logged; initialize returns 0 in every case, so
        // its return value carries no failure information.
        int error = keywordDetector.reloadKeywords();
        if (0 != error) {
            logger.error("EdgeTextDet", "edge text detector initialize failed: keyword detector initialize error: " + error);
        }

        error = xnnDetector.start(this);
        if (0 != error) {
            logger.error("EdgeTextDet", "edge text detector initialize failed: xnn detector initialize error: " + error);
        }

        return 0;
    }

    @Override
    public final JSONObject getDetectorInfo() {
        return keywordDetector.exportKeywordState();
    }

    @Override
    public final int updateKeywords(JSONObject json) {
        return keywordDetector.updateKeywords(json);
    }

    @Override
    public final int detectText(BaseEdgeContent content) {
        int error = 0;

        try {
            EdgeTextDetectConfig config = new EdgeTextDetectConfig();
            // A missing switch or unparsable JSON leaves all ratios at the defaults set by
            // EdgeTextDetectConfig, and the empty catch keeps that silent. Keys are read in order,
            // so a bad value for one key also stops the keys after it from being applied.
            try {
                String configJson = GlobalConfig.getGlobalSwitch("edge_text_detect_config_switch");
                LoggerFactory.getTraceLogger().info("EdgeTextDet", "edge_text_detect_config_switch = " + configJson);
                JSONObject switchConfig = new JSONObject(configJson);
                if (switchConfig.has(EdgeTextDetectConfig.SWITCH_KEY_KEYWORDS_RATIO)) {
                    config.keywordRatio = switchConfig.getInt(EdgeTextDetectConfig.SWITCH_KEY_KEYWORDS_RATIO);
                }
                if (switchConfig.has(EdgeTextDetectConfig.SWITCH_KEY_XNN_RATIO)) {
                    config.xnnRatio = switchConfig.getInt(EdgeTextDetectConfig.SWITCH_KEY_XNN_RATIO);
                }
                if (switchConfig.has(EdgeTextDetectConfig.SWITCH_KEY_SAMPLE_RATIO)) {
                    config.sampleRatio = switchConfig.getInt(EdgeTextDetectConfig.SWITCH_KEY_SAMPLE_RATIO);
                }
                if (switchConfig.has(EdgeTextDetectConfig.SWITCH_KEY_UPLOAD_RATIO)) {
                    config.uploadRatio = switchConfig.getInt(EdgeTextDetectConfig.SWITCH_KEY_UPLOAD_RATIO);
                }
            } catch (Exception e) {
            }

            if (!content.isValid()) {
                logger.error("EdgeTextDet", "invalid text content");
                return 21000;
            }

            EdgeContentDetectResult detectResult = content.createDetectResult();
            // Empty content skips both detectors; further down it is treated as content too large
            // to pass, and gets OVER_SIZE if it is sampled.
            if (!content.getContent().isEmpty()) {
                logger.debug("EdgeTextDet", "text detect, length: " + content.getContent().length());

                if (GlobalConfig.isInPercent(config.keywordRatio)) {
                    logger.debug("EdgeTextDet", "switch kw ratio hit");
                    keywordDetector.detect(content, detectResult);
                }

                if (GlobalConfig.isInPercent(config.xnnRatio)) {
                    logger.debug("EdgeTextDet", "switch wm ratio hit");
                    // A 0 from the XNN detector ends the call at once with 0, so sampling and
                    // upload are skipped for this content in this call.
                    if (0 == xnnDetector.detect(content, detectResult)) {
                        return error;
                    }
                }
            }

            // Sampling only tags results that no detector has marked, so a detector hit takes
            // priority over the SAMPLE tag.
            if (!detectResult.hasCheckResult()) {
                if (GlobalConfig.isInPercent(config.sampleRatio)) {
                    logger.debug("EdgeTextDet", "switch sample ratio hit");
                    detectResult.put("check_result", "SAMPLE");
                    if (content.getContent().isEmpty()) {
                        logger.debug("EdgeTextDet", "content is so long that can not be passed here");
                        detectResult.put("fail_code", "OVER_SIZE");
                        detectResult.put("check_detail", "NO_DETECT");
                    } else {
                        detectResult.put("check_detail", "NO_HIT");
                    }
                }
            }

            // Upload needs both a check result (a hit or a SAMPLE tag) and a successful upload
            // roll; the uploaded text comes from getUploadContent, not getContent.
            if (detectResult.hasCheckResult() && GlobalConfig.isInPercent(config.uploadRatio)) {
                logger.debug("EdgeTextDet", "switch upload ratio hit");
                detectResult.put("content", content.getUploadContent());
                detectResult.put("content_type", "text");
                Mdap.sendAntEvent(detectResult.data);
            }
        } catch (Exception e) {
            logger.error("EdgeTextDet", e.getMessage());
        }

        return error;
    }

    @Override
    public final void onDetectResult(EdgeContentDetectResult result) {
        // unexpected detect result, just drop it
        logger.error("EdgeTextDet", "unexpected on text detect result");
    }
}
