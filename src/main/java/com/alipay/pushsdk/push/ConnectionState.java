package com.alipay.pushsdk.push;

/**
 * State of the last connect attempts: 0 after a success or a reset, minus the number of failed
 * attempts since.
 */
public final class ConnectionState {
    private static volatile int state = 0;

    private ConnectionState() {
    }

    public static int getState() {
        return state;
    }

    public static synchronized void reset() {
        state = 0;
    }

    public static synchronized void onConnectFailed() {
        state = state - 1;
    }
}
