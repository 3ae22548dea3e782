/* Stand-in for the NebulaX engine library: ResourceResponsePoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.page;

import com.alipay.mobile.nebulax.engine.api.extensions.model.ResourceResponseInfo;

/** ResourceResponsePoint. */
public interface ResourceResponsePoint {
    void onResourceResponse(ResourceResponseInfo info);
}
