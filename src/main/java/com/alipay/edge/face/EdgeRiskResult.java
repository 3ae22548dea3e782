package com.alipay.edge.face;

import org.json.JSONObject;

/**
 * An answer of the edge risk engine: its status (0 = evaluated) and the sealed data it produced
 * for the server. A new result is the empty answer: status 0, no sealed data.
 */
public class EdgeRiskResult {
    public int status;
    public String sealedData = "";

    /** The result as JSON text, {"status":0,"sealedData":""}, the form it is cached in. */
    public String toStringEx() {
        try {
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("sealedData", sealedData == null ? "" : sealedData);
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
