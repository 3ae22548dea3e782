package com.alipay.apmobilesecuritysdk.sensors.config.impl;

import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigBase;

/**
 * Mobile-cashier collection, loaded from the saved server settings (SensorConfigStorage); also
 * says how often (s) the collected data is uploaded.
 */
public class MobileCashierSensorConfig extends SensorConfigBase {
    public long uploadInterval = 10L;

    public MobileCashierSensorConfig() {
        super(4000L, 50L, 0L);
    }

    @Override
    public String toString() {
        return super.toString() + "{uploadInterval=" + uploadInterval + "}";
    }
}
