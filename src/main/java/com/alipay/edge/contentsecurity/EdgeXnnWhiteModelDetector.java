/*
 * Both start and detect return 21200 without doing anything, so no XNN detection runs through this
 * class.
 */
package com.alipay.edge.contentsecurity;

public class EdgeXnnWhiteModelDetector implements EdgeXnnDetector {
    @Override
    public final int start(EdgeXnnDetectorSink sink) {
        return 21200;
    }

    @Override
    public final int detect(BaseEdgeContent content, EdgeContentDetectResult result) {
        return 21200;
    }
}
