/* Stand-in for the NebulaX engine library: LoadParams. */
package com.alipay.mobile.nebulax.engine.api.model;

/** LoadParams. */
public class LoadParams {
    public String url;
}
