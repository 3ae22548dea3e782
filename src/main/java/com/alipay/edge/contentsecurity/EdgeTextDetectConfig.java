package com.alipay.edge.contentsecurity;

/**
 * The percentages of text checks that run each step, read from the switch
 * "edge_text_detect_config_switch" ({"kw", "wm", "sample", "upload"}; absent keys stay 0 = never).
 */
public class EdgeTextDetectConfig {
    public static final String SWITCH_KEY_KEYWORDS_RATIO = "kw";
    public static final String SWITCH_KEY_XNN_RATIO = "wm";
    public static final String SWITCH_KEY_SAMPLE_RATIO = "sample";
    public static final String SWITCH_KEY_UPLOAD_RATIO = "upload";

    /** Keyword check. */
    public int keywordRatio = 0;
    /** xNN (white model) check. */
    public int xnnRatio = 0;
    /** Sampling of results nothing labelled. */
    public int sampleRatio = 0;
    /** Upload of labelled results. */
    public int uploadRatio = 0;
}
