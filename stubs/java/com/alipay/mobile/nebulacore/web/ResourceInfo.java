/* Stand-in for the Nebula H5 container engine library: ResourceInfo. */
package com.alipay.mobile.nebulacore.web;

/** ResourceInfo. */
public class ResourceInfo {
    public final long mStart;
    public final String mMethod;
    public String mUrl;
    public String mMimeType;
    public int mStatusCode;
    public boolean mIsMainDoc;

    public ResourceInfo(long start, String method) {
    this.mStart = start;
    this.mMethod = method;
    }
}
