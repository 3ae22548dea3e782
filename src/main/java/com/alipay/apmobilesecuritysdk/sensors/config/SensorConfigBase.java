/*
 * Holds the three settings a business's sensor collection runs with. Subclasses set the defaults
 * in their constructors and can change them through the setters. SensorCollectStratrgy reads the
 * switch to decide whether a run starts, and the collect time to decide when it stops.
 */
package com.alipay.apmobilesecuritysdk.sensors.config;

/**
 * How sensors are collected for one business: for how long (ms), how often (samples per second)
 * and whether at all (sensorSwitch 0 = off).
 */
public class SensorConfigBase {
    /**
     * Milliseconds a sensor collects after it starts. getStatus marks the sensor STOPED once this
     * much time has passed, so 4000 stops it after 4 s.
     */
    protected long collectTime;
    protected long collectFrequency;
    /**
     * Any nonzero value lets wantToStart begin a run; 0 keeps collection off.
     */
    protected long sensorSwitch;

    public SensorConfigBase(long collectTime, long collectFrequency, long sensorSwitch) {
        this.collectTime = collectTime;
        this.collectFrequency = collectFrequency;
        this.sensorSwitch = sensorSwitch;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public long getCollectFrequency() {
        return collectFrequency;
    }

    public void setCollectFrequency(long collectFrequency) {
        this.collectFrequency = collectFrequency;
    }

    public long getSensorSwitch() {
        return sensorSwitch;
    }

    public void setSensorSwitch(long sensorSwitch) {
        this.sensorSwitch = sensorSwitch;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{collectTime=" + collectTime + ", collectFrequency=" + collectFrequency
                + ", sensorSwitch=" + sensorSwitch + "}";
    }
}
