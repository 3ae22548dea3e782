/*
 * Hands each long-link message to a pool thread, where each "pl" payload goes to
 * EdgeSyncManager.processEdgeSyncData in array order. The manager passed in gives the logger, and
 * the long-link service is looked up again for each report. Only a message's receipt is reported
 * from the worker thread; commands are acknowledged on the calling thread and carry no payload
 * that is used.
 */
package com.alipay.edge.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.apmobilesecuritysdk.tool.thread.ThreadPoolFrame;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

/**
 * Long-link callback of EdgeSyncManager. A message's data is a JSON array of {"pl": payload};
 * each payload is applied by EdgeSyncManager.processEdgeSyncData off the callback thread, and the
 * message is then reported as received. Commands are acknowledged at once.
 */
final class EdgeSyncCallback implements ISyncCallback {
    private final EdgeSyncManager manager;

    EdgeSyncCallback(EdgeSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiveMessage(final SyncMessage message) {
        if (message == null) {
            return;
        }
        ThreadPoolFrame.getInstance();
        ThreadPoolFrame.executeNormal(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure here, such as text that is not a JSON array or an element that
                    // is not an object, leaves the loop early, so the payloads after it are
                    // skipped.
                    JSONArray arr = JSON.parseArray(message.msgData);
                    for (int i = 0; i < arr.size(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        if (obj.containsKey("pl")) {
                            EdgeSyncManager.processEdgeSyncData(manager, obj.getString("pl"));
                        }
                    }
                } catch (Throwable e) {
                    manager.logger.error("EdgeSync", "handle sync message failed", e);
                }
                // The report sits after the catch, so a message counts as received even when one
                // of its payloads failed; with no service at hand nothing is reported.
                LongLinkSyncService service = EdgeSyncManager.getLongLinkSyncService();
                if (service != null) {
                    service.reportMsgReceived(message.userId, message.biz, message.id);
                }
            }
        });
    }

    @Override
    public void onReceiveCommand(SyncCommand command) {
        // A command is marked both received and handled in one go; nothing in it is acted on.
        LongLinkSyncService service = EdgeSyncManager.getLongLinkSyncService();
        if (command != null && service != null) {
            service.reportCmdReceived(command.userId, command.biz, command.id);
            service.reportCommandHandled(command.userId, command.biz, command.id);
        }
    }
}
