/* Stand-in for the NebulaX engine library: ShouldLoadUrlPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.url;

import com.alibaba.fastjson.JSONObject;

/** ShouldLoadUrlPoint. */
public interface ShouldLoadUrlPoint {
    Boolean shouldLoad(JSONObject loadParams, String url);
}
