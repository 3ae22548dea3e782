/* Stand-in for the NebulaX engine library: ViewCallContext. */
package com.alipay.mobile.nebulax.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

/** ViewCallContext. */
public class ViewCallContext {
    private String action;
    private String eventId;
    private boolean keep;
    private JSONObject param;
    private String type;

    public String getAction() {
    return action;
    }

    public String getEventId() {
    return eventId;
    }

    public boolean isKeep() {
    return keep;
    }

    public JSONObject getParam() {
    return param;
    }

    public String getType() {
    return type;
    }

    /** Builds a message to the view. */
    public static class Builder {
    private final ViewCallContext context = new ViewCallContext();

    public Builder action(String action) {
    context.action = action;
    return this;
    }

    public Builder eventId(String eventId) {
    context.eventId = eventId;
    return this;
    }

    public Builder keep(boolean keep) {
    context.keep = keep;
    return this;
    }

    public Builder param(JSONObject param) {
    context.param = param;
    return this;
    }

    public Builder type(String type) {
    context.type = type;
    return this;
    }

    public ViewCallContext build() {
    return context;
    }
    }
}
