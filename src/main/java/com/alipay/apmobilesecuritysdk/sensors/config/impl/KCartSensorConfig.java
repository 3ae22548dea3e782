package com.alipay.apmobilesecuritysdk.sensors.config.impl;

import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigBase;

/**
 * KCart collection: 4 s at 50 samples per second, on unless the server switched it off; clicks
 * are collected too unless switched off (clickSwitch 0).
 */
public class KCartSensorConfig extends SensorConfigBase {
    private long clickSwitch = 1L;

    public KCartSensorConfig() {
        super(4000L, 50L, 1L);
    }

    public void setClickSwitch(long clickSwitch) {
        this.clickSwitch = clickSwitch;
    }

    @Override
    public String toString() {
        return super.toString() + "{clickSwitch=" + clickSwitch + "}";
    }
}
