package com.alipay.apmobilesecuritysdk.sensors.strategy;

/** Where a sensor is in a collection run. */
public enum SensorCollectStatus {
    NOT_START,
    STARTED,
    STOPED
}
