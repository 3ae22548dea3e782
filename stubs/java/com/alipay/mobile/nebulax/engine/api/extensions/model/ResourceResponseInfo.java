/* Stand-in for the NebulaX engine library: ResourceResponseInfo. */
package com.alipay.mobile.nebulax.engine.api.extensions.model;

/** ResourceResponseInfo. */
public class ResourceResponseInfo {
    public boolean mIsMainDoc;
    public String mMimeType;
    public int mStatusCode;
    public String mUrl;
}
