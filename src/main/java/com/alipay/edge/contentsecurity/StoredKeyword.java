package com.alipay.edge.contentsecurity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A keyword record as kept in the secure store: {"ts", "data": {"words": [...], "and": [...]}}, with
 * "src" for a patched set.
 */
public class StoredKeyword {
    private final JSONObject json;

    /** Parses the stored text; throws for text that is not a JSON object. */
    public StoredKeyword(String stored) throws JSONException {
        json = new JSONObject(stored);
    }

    /** A text field ("ts", "src"), "" when absent. */
    public String getValue(String key) {
        return json.optString(key, "");
    }

    /** The keyword set, or null when absent. */
    public JSONObject getData() {
        return json.optJSONObject("data");
    }
}
