package com.alipay.edge.contentsecurity;

import java.util.HashMap;
import java.util.Map;

/**
 * One piece of content to check, as the map of texts its sender gave (scenesId, uid, appId,
 * appVersion, referUrl, contentLength, businessId and the content itself).
 */
public abstract class BaseEdgeContent {

    /** Facts of the content copied into every result. */
    private static final String[] FACT_KEYS = {
            "scenesId", "uid", "appId", "appVersion", "referUrl", "contentLength", "businessId"};

    protected final Map<String, String> content;

    protected BaseEdgeContent(Map<String, String> content) {
        this.content = content;
    }

    /** Whether the content can be checked at all. */
    public abstract boolean isValid();

    /** What the detectors check; "" when the sender left it out (too large to pass). */
    public abstract String getContent();

    /** What is uploaded with a labelled result. */
    public abstract String getUploadContent();

    /** A new result holding the content's facts. */
    public EdgeContentDetectResult createDetectResult() {
        EdgeContentDetectResult result = new EdgeContentDetectResult();
        if (content != null) {
            for (String key : FACT_KEYS) {
                String value = content.get(key);
                if (value != null) {
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    protected String value(String key) {
        String v = content == null ? null : content.get(key);
        return v == null ? "" : v;
    }
}
