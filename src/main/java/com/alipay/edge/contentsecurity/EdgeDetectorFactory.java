package com.alipay.edge.contentsecurity;

/**
 * Makes the content-security detectors. The keyword detector is shared, so every text detector
 * matches against the one loaded keyword set.
 */
public class EdgeDetectorFactory {

    private static final EdgeKeywordDetector KEYWORD_DETECTOR = new EdgeKeywordDetectorImpl();

    public static EdgeTextDetector createTextDetector() {
        return new EdgeTextDetectorImpl();
    }

    public static EdgePictureDetector createPictureDetector() {
        return new EdgePictureDetectorImpl();
    }

    public static EdgeKeywordDetector getKeywordDetector() {
        return KEYWORD_DETECTOR;
    }

    /** The xNN detector for text: the white-model detector. */
    public static EdgeXnnDetector getXnnDetector() {
        return new EdgeXnnWhiteModelDetector();
    }

    /** The xNN detector for pictures: OCR through the xmedia "imageSecu" service. */
    public static EdgeXnnDetector getOcrDetector() {
        return new EdgeXnnOcrDetector();
    }
}
