/* Stand-in for the NebulaX engine library: BeforeShouldLoadUrlPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.url;

/** BeforeShouldLoadUrlPoint. */
public interface BeforeShouldLoadUrlPoint {
    void beforeShouldOverrideUrlLoading(String url);
}
