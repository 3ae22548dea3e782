package com.alipay.apmobilesecuritysdk.sensors.biz;

/**
 * The businesses that collect motion-sensor data, each with its own config, strategy and data.
 */
public enum SensorCollectBiz {
    /** Collection while the user browses the pages KCartSensorEntry watches. */
    KCART,
    /** Collection during payment in the mobile cashier. */
    MOBILE_CASHIER
}
