/* Stand-in for the NebulaX engine library: ResourcesLoadPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.resources;

import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadResponse;

/** ResourcesLoadPoint. */
public interface ResourcesLoadPoint {
    ResourcesLoadResponse load(ResourcesLoadContext context);
    ResourcesLoadResponse loadGlobalResource(String url);
}
