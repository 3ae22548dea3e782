package com.alipay.edge.contentsecurity;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Checks text and pictures for banned content on the device.
 */
public interface EdgeContentSecurity {

    /** Starts the detectors; 0 = ok. */
    int initialize(Context context);

    /** The keyword sets in use, {"keyword": {"full": {ts}, "patch": {src, ts}}}, or null. */
    JSONObject exportKeywordConfig();

    /** Applies a keyword update, {"keyword": {"full": {...}, "patch": {...}}}; 0 = ok. */
    int updateKeyword(JSONObject keywordUpdate);

    /**
     * Checks one piece of content.
     *
     * @param contentType 1 text, 2 picture
     * @param content     its data (see EdgeContentText, EdgeContentPicture)
     */
    int detectContent(int contentType, Map<String, String> content);
}
