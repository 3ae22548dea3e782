package com.alipay.apmobilesecuritysdk.sensors.rpc;

/**
 * One sensor reading: up to three axes and the event's timestamp (ns).
 */
public class SensorItem {
    public float x;
    public float y;
    public float z;
    public long t;
}
