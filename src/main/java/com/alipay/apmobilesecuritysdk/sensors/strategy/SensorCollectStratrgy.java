package com.alipay.apmobilesecuritysdk.sensors.strategy;

import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decides whether a collection run starts and when each sensor stops: a sensor stops once it has
 * collected for the config's collect time since its (re)start. Callers hold the engine's lock.
 */
public abstract class SensorCollectStratrgy {

    /** The collection state of one sensor. */
    public static class SensorStatus {
        public SensorCollectStatus status = SensorCollectStatus.NOT_START;
        /** When the sensor started collecting on the current page (ms). */
        public long startTime;
        /** When the status was last checked (ms). */
        public long lastUpdateTime;
        /** How long the sensor has collected since startTime (ms). */
        public long collectTime;
        /** Readings stored so far. */
        public int collectCount;
    }

    protected final SensorConfigBase config;

    /** sensor type (android.hardware.Sensor.TYPE_*) -> its state */
    public final Map<Integer, SensorStatus> sensorStatusMap = new ConcurrentHashMap<Integer, SensorStatus>();

    protected SensorCollectStratrgy(SensorConfigBase config, int... sensorTypes) {
        this.config = config;
        for (int type : sensorTypes) {
            sensorStatusMap.put(type, new SensorStatus());
        }
    }

    /** Whether a collection run should start: only while the config's sensor switch is on. */
    public boolean wantToStart() {
        return config != null && config.getSensorSwitch() != 0L;
    }

    /** The sensor's state; a started sensor whose collect time has run out becomes STOPED. */
    public SensorCollectStatus getStatus(int sensorType) {
        SensorStatus status = sensorStatusMap.get(sensorType);
        if (status == null) {
            return SensorCollectStatus.NOT_START;
        }
        if (status.status == SensorCollectStatus.STARTED) {
            long now = System.currentTimeMillis();
            status.collectTime = now - status.startTime;
            status.lastUpdateTime = now;
            if (status.collectTime >= config.getCollectTime()) {
                status.status = SensorCollectStatus.STOPED;
            }
        }
        return status.status;
    }

    /** The sensor was stopped: a started sensor becomes STOPED and its counters are cleared. */
    public void resetStatus(int sensorType) {
        SensorStatus status = sensorStatusMap.get(sensorType);
        if (status == null) {
            return;
        }
        if (status.status == SensorCollectStatus.STARTED) {
            status.status = SensorCollectStatus.STOPED;
        }
        status.collectTime = 0L;
        status.collectCount = 0;
    }
}
