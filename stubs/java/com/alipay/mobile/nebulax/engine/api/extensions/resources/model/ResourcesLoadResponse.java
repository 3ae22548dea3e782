/* Stand-in for the NebulaX engine library: ResourcesLoadResponse. */
package com.alipay.mobile.nebulax.engine.api.extensions.resources.model;

import android.webkit.WebResourceResponse;

/** ResourcesLoadResponse. */
public class ResourcesLoadResponse {
    public WebResourceResponse webResourceResponse;
    public String mIsLocal;
    public String contentPackageStatus;
    public boolean hasInputException;
}
