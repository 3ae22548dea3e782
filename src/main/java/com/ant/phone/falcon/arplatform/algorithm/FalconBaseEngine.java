package com.ant.phone.falcon.arplatform.algorithm;

import com.ant.phone.falcon.arplatform.FalconARPlatformRecData;

import java.util.List;

/** A recognition engine of the Falcon AR platform: set up from model files, then fed camera frames. */
public abstract class FalconBaseEngine {
    /** Name the engine was made with, used in its logs. */
    protected final String engineName;
    /** Number of per-frame timing lines logged so far (engines cap them). */
    protected int printLogNum = 0;

    public FalconBaseEngine(String engineName) {
        this.engineName = engineName;
    }

    /** Loads the engine from the model files under path; getInitRes tells the outcome. */
    public abstract void init(String path, List<String> files, String hardCodeName);

    public abstract boolean getInitRes();

    public abstract boolean supportFrontCameraDetect();

    public abstract boolean isTrackEngine();

    /** Recognises an NV21 frame; null when the frame is not processed. */
    public abstract FalconARPlatformRecData process(byte[] imageData, int imgWidth, int imgHeight, int[] segData,
                                                    int skipFrameFlag, int screenOrientation, int scenenType);

    public abstract void release();
}
