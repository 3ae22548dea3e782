/* Stand-in for the NebulaX engine library: SendToViewResult. */
package com.alipay.mobile.nebulax.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

/** SendToViewResult. */
public class SendToViewResult {
    public JSONObject jsonObject;
}
