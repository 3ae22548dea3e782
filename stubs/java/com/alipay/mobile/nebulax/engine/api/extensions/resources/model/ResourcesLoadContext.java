/* Stand-in for the NebulaX engine library: ResourcesLoadContext. */
package com.alipay.mobile.nebulax.engine.api.extensions.resources.model;

import android.net.Uri;
import com.alipay.mobile.nebulax.kernel.node.Node;

/** ResourcesLoadContext. */
public class ResourcesLoadContext {
    public static final int WEBTYPE_SYSTEM_BUILD_IN = 0;
    public static final int WEBTYPE_THIRD_PARTY = 1;
    public static final int WEBTYPE_RN_VIEW = 2;

    public Uri uri;
    public String originUrl;
    public boolean isMainDoc;
    public boolean canAsyncFallback;
    public boolean canUseFallback;
    public int webType;
    public Node sourceNode;

    public static Builder newBuilder() {
    return new Builder();
    }

    /** Builds a load request. */
    public static class Builder {
    private final ResourcesLoadContext context = new ResourcesLoadContext();

    public Builder uri(Uri uri) {
    context.uri = uri;
    return this;
    }

    public Builder originUrl(String url) {
    context.originUrl = url;
    return this;
    }

    public Builder isMainDoc(boolean mainDoc) {
    context.isMainDoc = mainDoc;
    return this;
    }

    public Builder canAsyncFallback(boolean can) {
    context.canAsyncFallback = can;
    return this;
    }

    public Builder webType(int webType) {
    context.webType = webType;
    return this;
    }

    public Builder sourceNode(Node node) {
    context.sourceNode = node;
    return this;
    }

    public ResourcesLoadContext build() {
    return context;
    }
    }
}
