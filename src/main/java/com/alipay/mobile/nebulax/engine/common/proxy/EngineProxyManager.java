package com.alipay.mobile.nebulax.engine.common.proxy;

import com.alipay.mobile.nebulax.engine.api.EngineProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the live engines, oldest first, and finds them by type, app id, instance id or worker id. */
public final class EngineProxyManager {

    private static final EngineProxyManager INSTANCE = new EngineProxyManager();

    private final List<EngineProxy> proxies = new CopyOnWriteArrayList<>();

    public static EngineProxyManager getInstance() {
        return INSTANCE;
    }

    public void register(EngineProxy proxy) {
        proxies.add(proxy);
    }

    public void unregister(EngineProxy proxy) {
        proxies.remove(proxy);
    }

    /** The newest engine of the type whose app id is {@code appId}. */
    public EngineProxy getEngineProxy(Class<? extends EngineProxy> type, String appId) {
        EngineProxy[] snapshot = proxies.toArray(new EngineProxy[0]);
        for (int i = snapshot.length - 1; i >= 0; i--) {
            EngineProxy proxy = snapshot[i];
            if (type.isInstance(proxy) && appId != null && appId.equals(proxy.getAppId())) {
                return proxy;
            }
        }
        return null;
    }

    /** The newest engine of the type whose instance id is {@code instanceId}. */
    public EngineProxy getProxy(Class<? extends EngineProxy> type, String instanceId) {
        EngineProxy[] snapshot = proxies.toArray(new EngineProxy[0]);
        for (int i = snapshot.length - 1; i >= 0; i--) {
            EngineProxy proxy = snapshot[i];
            if (type.isInstance(proxy) && instanceId != null && instanceId.equals(proxy.getInstanceId())) {
                return proxy;
            }
        }
        return null;
    }

    /** The newest engine of the type whose worker has id {@code workerId}. */
    public EngineProxy getEngineProxyByWorkId(Class<? extends EngineProxy> type, String workerId) {
        EngineProxy[] snapshot = proxies.toArray(new EngineProxy[0]);
        for (int i = snapshot.length - 1; i >= 0; i--) {
            EngineProxy proxy = snapshot[i];
            if (type.isInstance(proxy) && workerId != null && proxy.getWorkerProxy() != null
                    && workerId.equals(proxy.getWorkerProxy().getWorkerId())) {
                return proxy;
            }
        }
        return null;
    }

    /** The newest engine of the type. */
    public EngineProxy getTopEngineProxy(Class<? extends EngineProxy> type) {
        EngineProxy[] snapshot = proxies.toArray(new EngineProxy[0]);
        for (int i = snapshot.length - 1; i >= 0; i--) {
            if (type.isInstance(snapshot[i])) {
                return snapshot[i];
            }
        }
        return null;
    }

    /** The newest engine of the type. */
    public EngineProxy getLatestEngineProxy(Class<? extends EngineProxy> type) {
        return getTopEngineProxy(type);
    }
}
