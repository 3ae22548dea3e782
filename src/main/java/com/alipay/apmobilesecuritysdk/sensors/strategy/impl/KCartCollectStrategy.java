/*
 * KCart collect strategy that tracks only the accelerometer and gyroscope, so getStatus reports
 * NOT_START for any other sensor type.
 */
package com.alipay.apmobilesecuritysdk.sensors.strategy.impl;

import android.hardware.Sensor;

import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigBase;
import com.alipay.apmobilesecuritysdk.sensors.strategy.SensorCollectStratrgy;

/** KCart collection: accelerometer and gyroscope. */
public class KCartCollectStrategy extends SensorCollectStratrgy {
    public KCartCollectStrategy(SensorConfigBase config) {
        super(config, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE);
    }
}
