package com.alipay.apmobilesecuritysdk.sensors.engine;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One sensor the engine collects from: the device's default sensor of a type (null when the
 * device has none), whether it is registered, and the listener it is registered with.
 */
public class SensorEntity {
    final SensorManager sensorManager;
    final Sensor sensor;
    final AtomicBoolean started = new AtomicBoolean(false);
    SensorEventListener listener;

    public SensorEntity(SensorManager sensorManager, int sensorType) {
        this.sensorManager = sensorManager;
        this.sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(sensorType);
    }
}
