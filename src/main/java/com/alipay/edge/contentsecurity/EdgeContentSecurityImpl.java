/*
 * Fronts content checks with a text detector and a picture detector, both made by
 * EdgeDetectorFactory when the object is built. initialize prepares both once, guarded by lock.
 * Keyword export and update pass through to the text detector under a "keyword" key, and
 * detectContent routes a content map to one detector by type code.
 */
package com.alipay.edge.contentsecurity;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class EdgeContentSecurityImpl implements EdgeContentSecurity {

    private final Lock lock = new ReentrantLock();
    private Context context = null;
    private final EdgeTextDetector textDetector = EdgeDetectorFactory.createTextDetector();
    private final EdgePictureDetector pictureDetector = EdgeDetectorFactory.createPictureDetector();

    @Override
    public final int initialize(final Context context) {
        try {
            lock.lock();
            // A non-null context marks completed setup; an exception below leaves it null, so a
            // later call retries.
            if (this.context != null) {
                // already initialized
                return 0;
            }
            // init text detector
            textDetector.initialize();
            // init picture detector
            int ret = pictureDetector.initPictureDetector();
            // A picture detector failure is only logged; setup still counts as done and returns 0.
            if (ret != 0) {
                MLog.error("content", "edge content security initialize picture detector error: " + ret);
            }
            this.context = context;
            return 0;
        } catch (Exception e) {
            MLog.error("content", e.getMessage());
            return 0;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final JSONObject exportKeywordConfig() {
        JSONObject config = null;
        try {
            config = new JSONObject();
            config.put("keyword", textDetector.getDetectorInfo());
        } catch (Exception e) {
            MLog.error("content", e.getMessage());
            config = null;
        }
        return config;
    }

    @Override
    public final int updateKeyword(final JSONObject keywordUpdate) {
        final int LOC_ERROR = 20000;
        int ret = 0;
        try {
            // Returns 0 when there is no keyword member and the text detector's code otherwise. It
            // returns 20000 if anything throws, including for a null argument.
            if (keywordUpdate.has("keyword")) {
                ret = textDetector.updateKeywords(keywordUpdate.getJSONObject("keyword"));
            }
        } catch (Exception e) {
            MLog.error("content", e.getMessage());
            ret = LOC_ERROR;
        }
        return ret;
    }

    @Override
    public final int detectContent(final int content_type, final Map<String, String> content) {
        try {
            // Code 1 selects text and 2 picture; any other code is only logged. The detectors'
            // outcomes are not returned, so this method yields 0 in every case.
            switch (content_type) {
                case 1: {
                    // text
                    textDetector.detectText(new EdgeContentText(content));
                    break;
                }
                case 2: {
                    // picture
                    pictureDetector.detectPicture(new EdgeContentPicture(content));
                    break;
                }
                default: {
                    MLog.error("content", "invalid content type: " + content_type);
                    break;
                }
            }
        } catch (Exception e) {
            MLog.error("content", e.getMessage());
        }
        return 0;
    }

}
