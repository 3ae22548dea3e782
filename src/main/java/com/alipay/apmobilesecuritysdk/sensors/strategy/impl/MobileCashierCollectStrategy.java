/*
 * Mobile-cashier strategy that tracks four sensor types. MobileCashierSensorRepository keeps the
 * last light reading as the segment's light value but stores no pressure readings.
 */
package com.alipay.apmobilesecuritysdk.sensors.strategy.impl;

import android.hardware.Sensor;

import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigBase;
import com.alipay.apmobilesecuritysdk.sensors.strategy.SensorCollectStratrgy;

/** Mobile-cashier collection: accelerometer, gyroscope, pressure and light. */
public class MobileCashierCollectStrategy extends SensorCollectStratrgy {
    public MobileCashierCollectStrategy(SensorConfigBase config) {
        super(config, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_PRESSURE, Sensor.TYPE_LIGHT);
    }
}
