/* Stand-in for the NebulaX engine library: BridgeContext. */
package com.alipay.mobile.nebulax.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.kernel.node.Node;
import java.util.concurrent.atomic.AtomicInteger;

/** BridgeContext. */
public class BridgeContext {
    private String name;
    private JSONObject params;
    private Node node;
    private String id;
    private NXView nebulaXView;
    private String source;
    private boolean dispatcherOnWorkerThread;

    public String getName() {
    return name;
    }

    public JSONObject getParams() {
    return params;
    }

    public Node getNode() {
    return node;
    }

    public String getId() {
    return id;
    }

    public NXView getNebulaXView() {
    return nebulaXView;
    }

    public String getSource() {
    return source;
    }

    public boolean isDispatcherOnWorkerThread() {
    return dispatcherOnWorkerThread;
    }

    /** Builds a call context. */
    public static class Builder {
    private final BridgeContext context = new BridgeContext();
    private static final AtomicInteger NATIVE_ID = new AtomicInteger();

    public Builder name(String name) {
    context.name = name;
    return this;
    }

    public Builder params(JSONObject params) {
    context.params = params;
    return this;
    }

    public Builder node(Node node) {
    context.node = node;
    return this;
    }

    public Builder id(String id) {
    context.id = id;
    return this;
    }

    public Builder nebulaXView(NXView view) {
    context.nebulaXView = view;
    return this;
    }

    public Builder source(String source) {
    context.source = source;
    return this;
    }

    public Builder dispatcherOnWorkerThread(boolean onWorker) {
    context.dispatcherOnWorkerThread = onWorker;
    return this;
    }

    /** Gives the call an id of its own, for calls the native side starts. */
    public Builder generateLegacyNativeId() {
    context.id = "native_" + NATIVE_ID.incrementAndGet();
    return this;
    }

    public BridgeContext build() {
    return context;
    }
    }
}
