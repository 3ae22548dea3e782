package com.alipay.apmobilesecuritysdk.sensors.data.impl;

import android.hardware.Sensor;

import com.alipay.apmobilesecuritysdk.sensors.data.SensorDataRepository;
import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorData;
import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Mobile-cashier readings: one segment for the whole payment, with the accelerometer and
 * gyroscope samples and the last light reading (lux, whole number) as its light field.
 */
public class MobileCashierSensorRepository extends SensorDataRepository {

    private final SensorData data = new SensorData();

    @Override
    public void addSensorItem(int sensorType, SensorItem item) {
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            data.acceleration.add(item);
        } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
            data.gyroscope.add(item);
        } else if (sensorType == Sensor.TYPE_LIGHT) {
            data.light = (int) item.x;
        }
    }

    @Override
    public List<SensorData> getSensorData() {
        List<SensorData> list = new ArrayList<SensorData>();
        list.add(data);
        return list;
    }

    /** The cashier collects for one payment, whatever the page. */
    @Override
    public void switchPage(String pageName) {
    }
}
