package com.alipay.apmobilesecuritysdk.sensors.rpc;

import java.util.List;

/**
 * One sensor report: the collected data, the device token, the app and the extra data (row key).
 */
public class SensorReportRequest {
    public List<SensorData> sensorData;
    public String extData;
    public String apdid;
    public String apdidToken;
    public String appName;
    public OsType osType;
}
