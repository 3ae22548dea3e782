/* Stand-in for the mPaaS config service's implementation: no server here, values are set locally. */
package com.alipay.mobile.base.config.impl;

import android.os.Bundle;

import com.alipay.mobile.base.config.ConfigService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the switches. With no config server nothing is set at start; {@link #putConfig} sets a
 * value as a server push would and tells the listeners of that key. Values and listeners belong to
 * the process, as the server's values outlive a restart of the framework.
 */
public class ConfigServiceImpl extends ConfigService {
    private static final Map<String, String> values = new ConcurrentHashMap<>();
    private static final List<SyncReceiverListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public String getConfig(String key) {
        return key == null ? null : values.get(key);
    }

    @Override
    public void registerSyncReceiverListener(SyncReceiverListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sets (or, with null, removes) a value as the server would push it. */
    public void putConfig(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        for (SyncReceiverListener listener : listeners) {
            List<String> keys = listener.getKeys();
            if (keys != null && keys.contains(key)) {
                listener.onSyncReceiver(key, value);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }
}
