package com.alipay.pushsdk.push.connection;

/**
 * Settings and times of the push link, shared by the process: what the server's config packet set
 * (keep-live, reconnect and heartbeat timeouts in seconds, the ctrlSelf/ctrlAlways flags) and when
 * the link was last connected and last heard from.
 */
public final class ConnectionVersion {
    private static final String PUSH_VERSION = "1";

    private static volatile int keepLiveTime;
    private static volatile int reconnectTime;
    private static volatile int heartTimeout;
    private static volatile boolean ctrlSelf = true;
    private static volatile boolean ctrlAlways = true;
    private static volatile long lastConnectedTime;
    private static volatile long heartbeatTime;

    private ConnectionVersion() {
    }

    /** Version of the protocol this SDK speaks, sent with the registration. */
    public static String getPushVersion() {
        return PUSH_VERSION;
    }

    public static int getKeepLiveTime() {
        return keepLiveTime;
    }

    public static void setKeepLiveTime(int seconds) {
        keepLiveTime = seconds;
    }

    public static int getReconnectTime() {
        return reconnectTime;
    }

    public static void setReconnectTime(int seconds) {
        reconnectTime = seconds;
    }

    public static int getHeartTimeout() {
        return heartTimeout;
    }

    public static void setHeartTimeout(int seconds) {
        heartTimeout = seconds;
    }

    public static boolean isCtrlSelf() {
        return ctrlSelf;
    }

    public static void setCtrlSelf(boolean value) {
        ctrlSelf = value;
    }

    public static boolean isCtrlAlways() {
        return ctrlAlways;
    }

    public static void setCtrlAlways(boolean value) {
        ctrlAlways = value;
    }

    public static long getLastConnectedTime() {
        return lastConnectedTime;
    }

    public static void setLastConnectedTime(long millis) {
        lastConnectedTime = millis;
    }

    /** Time the server was last heard from (any packet). */
    public static long getHeartbeatTime() {
        return heartbeatTime;
    }

    public static void updateHeartbeatTime(long millis) {
        heartbeatTime = millis;
    }

    /** True once a link has been connected (the last connected time is set). */
    public static boolean isConnectionReady() {
        return lastConnectedTime > 0;
    }
}
