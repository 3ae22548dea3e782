/*
 * Wraps a native face detector that returns age, gender and a face box for each face found in a
 * bitmap. Callers call init once, then run any number of times, then release. The native handle
 * mNativeInstance is the shared state, and zero means uninitialized. Each stage records its
 * duration in a TimeEvent, and release sends a sampled report of those timings before dropping
 * both helpers.
 */
package com.ant.phone.xmedia.algorithm;

import android.content.Context;
import android.graphics.Bitmap;

import com.ant.phone.xmedia.api.utils.OtherUtils;
import com.ant.phone.xmedia.api.utils.TimeEvent;
import com.ant.phone.xmedia.api.utils.TrackEvents;
import com.ant.phone.xmedia.config.ConfigManager;
import com.ant.phone.xmedia.log.MLog;

import java.util.Arrays;
import java.util.List;

import xnn.XNNWrapper;

public class ZFaceDetect {
    private static final String CASE_ID = "UC-XM-C12-4";
    private static final String TAG = "ZFaceDetect";

    /**
     * init sets this handle and release resets it to zero; run refuses to work while it is zero.
     */
    private long mNativeInstance;
    private Options mOptions;
    private TimeEvent mTimeEvent;
    private TrackEvents mEvents;
    private Context mContext;
    private native long nativeInit(String model, String algoConfig, String xnnConfig, long p);
    private native void nativeRelease();
    private native FaceInfo[] nativeRun(Bitmap bmp, float[] matrix4, int quality, boolean needGender);
    /**
     * Only the NEON check from ConfigManager decides support; name appears only in the error log.
     */
    public static boolean isSupported(String name) {
        if (!ConfigManager.getInstance().supportNeon()) {
            MLog.e(TAG, name + " device not supported. neon check failed.");
            return false;
        }
        return true;
    }

    public ZFaceDetect(Context context) {
        mContext = context;
    }

    public static class Options {
        public String algoConfig = "";
        public String xnnConfig = "";
        /**
         * release passes this to TrackEvents.inSampling to decide whether the timing report is
         * sent.
         */
        public int sampling = 1;
        public Options() {}
    }


    public static class FaceInfo {
        public int age;
        public boolean hasFace = false;
        public int gender;
        public int[] faceRect;

        public FaceInfo() {}
    }

    /**
     * A repeat call while an instance exists returns true and leaves options and tracking
     * unchanged. Null options fall back to defaults. A failure reports result 1 under INIT, and
     * success reports 0.
     */
    public boolean init(String bizId, String opType, String model, Options options) {
        MLog.i(TAG, "init, bizId:" + bizId + ", modelId:" + opType + ", model:" + model);
        if (mNativeInstance != 0) {
            MLog.i(TAG, "init done, already init");
            return true;
        }

        long startTime = System.currentTimeMillis();
        if (options != null) {
            mOptions = options;
        } else {
            mOptions = new Options();
        }

        mTimeEvent = new TimeEvent();

        mEvents = new TrackEvents(bizId, CASE_ID, opType);

        boolean libLoaded = OtherUtils.loadNativeLibrary();
        // A zero xNN context counts as a library load failure.
        if (!libLoaded || XNNWrapper.getxNNContext(mContext) == 0) {
            MLog.e(TAG, "init failed, load library error.");
            mEvents.putResult(1);
            mEvents.track("INIT");
            return false;
        }

        long p = XNNWrapper.getxNNContext(mContext);
        mNativeInstance = nativeInit(model, mOptions.algoConfig, mOptions.xnnConfig, p);

        long t = System.currentTimeMillis() - startTime;
        MLog.i(TAG, "init done, mNativeInstance: " + mNativeInstance + ", took:" + t + "ms");
        mTimeEvent.setCost("initTime", t);

        if (mNativeInstance == 0) {
            MLog.e(TAG, "init failed, native error");
            mEvents.putResult(1);
            mEvents.track("INIT");
            return false;
        }

        mEvents.putResult(0);
        mEvents.track("INIT");
        return true;
    }

    /**
     * Returns null when not initialized or when the native code returns null, and then procTime is
     * not recorded. The list is a fixed-size view backed by the native array.
     */
    public List<FaceInfo> run(Bitmap bmp, float[] matrix, int quality, boolean needGender) {
        if (mNativeInstance == 0) {
            MLog.e(TAG, "run failed, not init yet");
            return null;
        }

        long startTime = System.currentTimeMillis();
        FaceInfo[] faceInfos = nativeRun(bmp, matrix, quality, needGender);
        if (faceInfos == null) {
            return null;
        }
        long t = System.currentTimeMillis() - startTime;
        MLog.i(TAG, "run took:" + t + "ms");

        mTimeEvent.setCost("procTime", t);

        return Arrays.asList(faceInfos);
    }

    /**
     * Works without a prior init: with no instance the native release and uninitTime are skipped,
     * and with no TrackEvents no report is sent.
     */
    public void release() {
        MLog.i(TAG, "release, mNativeInstance:" + mNativeInstance);
        long startTime = System.currentTimeMillis();
        if (mNativeInstance != 0) {
            nativeRelease();
            long t = System.currentTimeMillis() - startTime;
            MLog.i(TAG, "release took:" + t + "ms");
            mTimeEvent.setCost("uninitTime", t);
        }
        mNativeInstance = 0;

        if (mEvents != null && mEvents.inSampling(mOptions.sampling)) {
            tracking();
        }

        mEvents = null;
        mTimeEvent = null;
    }

    /**
     * The cost total covers all three stages, but only initTime and procTime are also sent as
     * separate extra events.
     */
    private void tracking() {
        mEvents.putCostTime(mTimeEvent.getTotalCost(new String[]{"initTime", "procTime", "uninitTime"}));
        mEvents.putExtraEvent("initTime", String.valueOf(mTimeEvent.getCost("initTime")));
        mEvents.putExtraEvent("procTime", String.valueOf(mTimeEvent.getCost("procTime")));
        mEvents.tracking();
    }

}
