package com.alipay.mobile.nebulax.engine.common;

import android.content.Context;

import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.bridge.EngineBridge;
import com.alipay.mobile.nebulax.engine.common.base.BaseNXView;
import com.alipay.mobile.nebulax.engine.common.proxy.EngineProxyManager;
import com.alipay.mobile.nebulax.kernel.node.Node;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Common part of the engines: keeps the context and root node, registers the engine with
 * {@link EngineProxyManager} for its lifetime, and keeps the views it created, newest last.
 */
public abstract class BaseEngine implements EngineProxy {

    protected Context context;

    protected Node node;

    private final List<NXView> views = new CopyOnWriteArrayList<>();

    public BaseEngine(Context context, Node node) {
        this.context = context;
        this.node = node;
        EngineProxyManager.getInstance().register(this);
    }

    @Override
    public Node getNode() {
        return node;
    }

    /** Keeps a created view; the view unregisters itself when it is destroyed. */
    protected void addView(NXView view) {
        if (view == null) {
            return;
        }
        views.add(view);
        if (view instanceof BaseNXView) {
            ((BaseNXView) view).registry = this;
        }
    }

    /** Drops a view kept by {@link #addView}. */
    public void unregister(NXView view) {
        views.remove(view);
    }

    protected void clearViews() {
        views.clear();
    }

    @Override
    public NXView getTopView() {
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    @Override
    public NXView getByViewId(String viewId) {
        for (NXView view : views) {
            if (viewId != null && viewId.equals(view.getViewId())) {
                return view;
            }
        }
        return null;
    }

    /** The bridge of the top view, or null when no view exists. */
    @Override
    public EngineBridge getEngineBridge() {
        NXView top = getTopView();
        return top == null ? null : top.getNebulaXBridge();
    }

    @Override
    public void destroy() {
        EngineProxyManager.getInstance().unregister(this);
    }
}
