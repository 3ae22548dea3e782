package com.alipay.apmobilesecuritysdk.sensors.data;

import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorData;
import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorItem;

import java.util.List;

/**
 * Keeps the readings of one collection run. Callers hold the engine's lock.
 */
public abstract class SensorDataRepository {

    /** Stores one reading of the sensor type (android.hardware.Sensor.TYPE_*). */
    public abstract void addSensorItem(int sensorType, SensorItem item);

    /** The data collected so far, one entry per segment. */
    public abstract List<SensorData> getSensorData();

    /** The user moved to another page: later readings belong to it. */
    public abstract void switchPage(String pageName);
}
