package com.alipay.apmobilesecuritysdk.sensors.rpc;

/** The operating system a sensor report comes from. */
public enum OsType {
    ANDROID
}
