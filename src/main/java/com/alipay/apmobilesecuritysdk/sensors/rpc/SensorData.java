package com.alipay.apmobilesecuritysdk.sensors.rpc;

import java.util.ArrayList;
import java.util.List;

/**
 * The readings of one collection segment: accelerometer and gyroscope samples, and its light
 * value (the page id of the segment for page-based collection, the last light reading otherwise).
 */
public class SensorData {
    public List<SensorItem> acceleration = new ArrayList<SensorItem>();
    public List<SensorItem> gyroscope = new ArrayList<SensorItem>();
    public int light;
}
