/* Stand-in for the NebulaX engine library: ReceivedErrorPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.page;

import com.alibaba.fastjson.JSONObject;

/** ReceivedErrorPoint. */
public interface ReceivedErrorPoint {
    void onReceivedError(JSONObject error);
}
