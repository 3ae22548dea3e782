package com.alipay.edge.contentsecurity;

import org.json.JSONObject;

/**
 * Matches text against keyword sets kept in the secure store.
 */
public interface EdgeKeywordDetector {
    /** Loads the stored keyword set; 0 = ok. */
    int reloadKeywords();

    /** The stored sets' versions, {"full": {ts}, "patch": {src, ts}}, or null. */
    JSONObject exportKeywordState();

    /** Applies an update, {"full": {...}, "patch": {...}}; 0 = ok. */
    int updateKeywords(JSONObject update);

    /** Checks the content; the outcome goes into result. */
    int detect(BaseEdgeContent content, EdgeContentDetectResult result);
}
