package com.alipay.edge.impl;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.mobile.security.senative.APSE;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native entry points of the edge engine for its resources and the SCP event framework. The
 * library is loaded through APSE, as for the other bridges.
 */
public class EdgeNativeBridge {
    private static AtomicBoolean isLoad = new AtomicBoolean(false);

    static {
        if (!isLoad.get()) {
            try {
                APSE apse = new APSE(1);
                apse.doNothing();
                isLoad.set(true);
            } catch (Throwable e) {
                MLog.error("edge", "load native failed: " + e.getMessage());
            }
        }
    }

    /**
     * Installs a resource (e.g. the rules) under key.
     *
     * @param option Constant.FULL_UPDATE_OPTION for a full replacement
     */
    public static native int updateResource(byte[] data, String key, int option);

    /** Applies a patch, JSON {"salt", "data": Base64 of the signed patch}, to the resource under key; 0 = ok. */
    public static native int patchResource(byte[] patchJson, String key);

    /**
     * Sends an event to the SCP framework and waits up to timeout ms for the reply: [int error][int
     * properties length][properties][payload], big-endian.
     */
    public static native byte[] scpSendEvent(String eventId, String config, byte[] data, int timeout);
}
