package com.alipay.mobile.nebulax.engine.common.base;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.api.PageStatus;
import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.model.InitParams;
import com.alipay.mobile.nebulax.engine.common.BaseEngine;
import com.alipay.mobile.nebulax.kernel.node.Node;

/** Common part of the engine views: the engine, activity, node and start parameters. */
public abstract class BaseNXView implements NXView {

    protected EngineProxy engineProxy;

    protected Activity activity;

    public Node node;

    protected InitParams initParams;

    /** The engine that keeps this view; set when the engine adds it. */
    public BaseEngine registry;

    public BaseNXView(EngineProxy engineProxy, Activity activity, Node node, InitParams initParams) {
        this.engineProxy = engineProxy;
        this.activity = activity;
        this.node = node;
        this.initParams = initParams;
    }

    @Override
    public Node getNode() {
        return node;
    }

    @Override
    public Bundle getStartParams() {
        return initParams == null ? null : initParams.startParams;
    }

    /** Load state of the page shown. */
    protected PageStatus pageStatus;

    public void setPageStatus(PageStatus status) {
        this.pageStatus = status;
    }

    /** Whether an event to the page is handled here instead; no event is. */
    protected boolean interceptEvent(String event, JSONObject params) {
        return false;
    }
}
