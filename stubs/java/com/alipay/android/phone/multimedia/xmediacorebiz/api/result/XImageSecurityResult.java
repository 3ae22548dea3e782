/* Stand-in for the xmedia core service: the result of its image-security engine. */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.result;

import com.alibaba.fastjson.JSONObject;

/** What the image-security engine found in a picture, as JSON fields. */
public class XImageSecurityResult {
    private final JSONObject fields = new JSONObject();

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public String toJSONString() {
        return fields.toJSONString();
    }
}
