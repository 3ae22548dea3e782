package com.alipay.edge.contentsecurity;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of checking one piece of content, as the flat map of texts that is uploaded
 * (check_result, check_detail, fail_code, the content's facts ...).
 */
public class EdgeContentDetectResult {
    public final Map<String, Object> data;

    public EdgeContentDetectResult() {
        data = new HashMap<String, Object>();
    }

    /** A result holding a copy of the given entries. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public EdgeContentDetectResult(Map entries) {
        data = new HashMap<String, Object>();
        if (entries != null) {
            data.putAll(entries);
        }
    }

    public void put(String key, String value) {
        data.put(key, value);
    }

    /** Puts prefix followed by the code, e.g. ("fail_code", "OCR_FAIL|", 22200) -> "OCR_FAIL|22200". */
    public void putWithCode(String key, String prefix, int code) {
        data.put(key, prefix + code);
    }

    /** Whether a detector (or sampling) has labelled this result. */
    public boolean hasCheckResult() {
        return data.containsKey("check_result");
    }
}
