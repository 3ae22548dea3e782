/* Stand-in for the mPaaS long-link sync service: server pushes per business. No long link exists here: nothing is
   pushed unless delivered locally. */
package com.alipay.mobile.rome.longlinkservice;

import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Businesses register for pushes and their callbacks; received messages are acknowledged. There is
 * no server connection: {@link #deliverMessage} hands a message to its business's callback as a push
 * would.
 */
public class LongLinkSyncService extends ExternalService {
    private final Set<String> bizs = ConcurrentHashMap.newKeySet();
    private final Map<String, ISyncCallback> callbacks = new ConcurrentHashMap<>();
    private final Set<String> acknowledged = ConcurrentHashMap.newKeySet();

    public void registerBiz(String biz) {
        bizs.add(biz);
    }

    public void registerBizCallback(String biz, ISyncCallback callback) {
        callbacks.put(biz, callback);
    }

    public void unregisterBizCallback(String biz) {
        callbacks.remove(biz);
    }

    public boolean isBizRegistered(String biz) {
        return bizs.contains(biz);
    }

    /** Acknowledges a message so it is not pushed again. */
    public void reportMsgReceived(String userId, String biz, String id) {
        acknowledged.add(biz + "/" + id);
        LoggerFactory.getTraceLogger().info("LongLinkSyncService", "received " + biz + " " + id + " of " + userId);
    }

    /** Logs that a command arrived. */
    public void reportCmdReceived(String userId, String biz, String id) {
        LoggerFactory.getTraceLogger().info("LongLinkSyncService", "command received " + biz + " " + id + " of " + userId);
    }

    /** Logs that a command was carried out. */
    public void reportCommandHandled(String userId, String biz, String id) {
        LoggerFactory.getTraceLogger().info("LongLinkSyncService", "command handled " + biz + " " + id + " of " + userId);
    }

    public boolean isMsgReported(String biz, String id) {
        return acknowledged.contains(biz + "/" + id);
    }

    /** Hands the message to the callback of its business, as a push would; false when none is registered. */
    public boolean deliverMessage(SyncMessage message) {
        ISyncCallback callback = message == null ? null : callbacks.get(message.biz);
        if (callback == null) {
            return false;
        }
        callback.onReceiveMessage(message);
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }
}
