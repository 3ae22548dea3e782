package com.alipay.apmobilesecuritysdk.sensors.data.impl;

import android.hardware.Sensor;

import com.alipay.apmobilesecuritysdk.sensors.data.PageName;
import com.alipay.apmobilesecuritysdk.sensors.data.SensorDataRepository;
import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorData;
import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * KCart readings, one segment per page visited: each segment's light field is the page id.
 * Accelerometer and gyroscope readings are kept; other sensors are not collected for KCart.
 */
public class KCartSensorRepository extends SensorDataRepository {

    private final List<SensorData> segments = new ArrayList<SensorData>();
    private SensorData current;

    @Override
    public void addSensorItem(int sensorType, SensorItem item) {
        if (current == null) {
            current = new SensorData();
            segments.add(current);
        }
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            current.acceleration.add(item);
        } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
            current.gyroscope.add(item);
        }
    }

    @Override
    public List<SensorData> getSensorData() {
        return new ArrayList<SensorData>(segments);
    }

    @Override
    public void switchPage(String pageName) {
        int pageId = PageName.getPageId(pageName);
        if (current != null && current.acceleration.isEmpty() && current.gyroscope.isEmpty()) {
            // nothing read on the previous page yet: the segment moves to the new page
            current.light = pageId;
            return;
        }
        current = new SensorData();
        current.light = pageId;
        segments.add(current);
    }
}
