package com.alipay.edge.contentsecurity;

/** Receives the results an xNN detector delivers later (asynchronously). */
public interface EdgeXnnDetectorSink {
    void onDetectResult(EdgeContentDetectResult result);
}
