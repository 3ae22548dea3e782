/* Stand-in for the mPaaS config service: server-pushed switches by key. */
package com.alipay.mobile.base.config;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.List;

/**
 * Switches by key (text; JSON for structured ones), as the server last pushed them. Listeners are
 * told of the pushed keys they name.
 */
public abstract class ConfigService extends ExternalService {

    /** The value of key, or null when the server set none. */
    public abstract String getConfig(String key);

    /** Registers a listener for pushes of its keys. */
    public abstract void registerSyncReceiverListener(SyncReceiverListener listener);

    /** Told when one of its keys is pushed. */
    public interface SyncReceiverListener {
        List<String> getKeys();

        void onSyncReceiver(String key, String value);
    }
}
