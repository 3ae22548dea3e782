package com.alipay.edge.contentsecurity;

import org.json.JSONObject;

/**
 * Checks text: keywords and an xNN model, with sampling and upload.
 */
public interface EdgeTextDetector extends EdgeXnnDetectorSink {
    int initialize();

    JSONObject getDetectorInfo();

    int updateKeywords(JSONObject json);

    int detectText(BaseEdgeContent content);
}
