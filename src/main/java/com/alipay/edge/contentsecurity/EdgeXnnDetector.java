package com.alipay.edge.contentsecurity;

/**
 * A model-based (xNN) detector. detect returns 0 when it took the request; its result then comes
 * to the sink given to start.
 */
public interface EdgeXnnDetector {
    int start(EdgeXnnDetectorSink sink);

    int detect(BaseEdgeContent content, EdgeContentDetectResult result);
}
