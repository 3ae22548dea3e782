package com.alipay.apmobilesecuritysdk.sync;

/**
 * Receives the payloads of the long-link sync messages SyncManager routes.
 */
public interface SyncListener {

    /**
     * @param type the sync business the message came on ("EDGE-CONFIG", "EDGE-RESOURCE", ...)
     * @param data one payload ("pl") of the message
     */
    void onSync(String type, String data);
}
