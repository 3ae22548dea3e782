/*
 * Drives one round of Android sensor sampling for a business type. The constructor chooses the
 * strategy, repository and sensor set, and start() registers a listener per sensor. Each listener
 * stores readings into the repository and counts them, and a sensor is unregistered once the
 * strategy reports it STOPED. Callers poll isAllStopped() and read results through
 * getCollectedData(). One ReentrantLock guards the entity map, strategy statuses and repository
 * across caller threads and sensor callbacks; because the lock is reentrant, stopSensor can take
 * it again while stop() or a callback already holds it.
 */
package com.alipay.apmobilesecuritysdk.sensors.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alipay.apmobilesecuritysdk.sensors.biz.SensorCollectBiz;
import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigBase;
import com.alipay.apmobilesecuritysdk.sensors.data.SensorDataRepository;
import com.alipay.apmobilesecuritysdk.sensors.data.impl.KCartSensorRepository;
import com.alipay.apmobilesecuritysdk.sensors.data.impl.MobileCashierSensorRepository;
import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorData;
import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorItem;
import com.alipay.apmobilesecuritysdk.sensors.strategy.SensorCollectStatus;
import com.alipay.apmobilesecuritysdk.sensors.strategy.SensorCollectStratrgy;
import com.alipay.apmobilesecuritysdk.sensors.strategy.impl.KCartCollectStrategy;
import com.alipay.apmobilesecuritysdk.sensors.strategy.impl.MobileCashierCollectStrategy;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 传感器收集引擎
 * 
 */
public class SensorCollectEngine {

    /** 传感器收集配置 */
    private SensorConfigBase config;

    /** 底层传感器操作类 */
    private SensorManager sensorManager;

    /** 当前收集的不同传感器 */
    private Map<Integer, SensorEntity> sensorEntities = new HashMap<>();
    
    /** 收集对象是否开始 */
    AtomicBoolean started = new AtomicBoolean(false);

    /** 收集引擎的一次性bizType */
    private SensorCollectBiz bizType = null;
    
    /** 线程锁 */
    ReentrantLock lock = new ReentrantLock();

    /** 收集策略 */
    SensorCollectStratrgy strategy;

    /** 数据存储 */
    SensorDataRepository repository;

    /**
     * 构造收集引擎
     */
    public SensorCollectEngine(SensorCollectBiz bizType, SensorConfigBase config) {
        // Mobile cashier samples the accelerometer, gyroscope, pressure and light sensors, while
        // every other biz type falls to the KCart branch with only the accelerometer and
        // gyroscope. Map keys are Sensor.TYPE_* ints, the same keys used by the strategy status
        // map and the repository.
        lock.lock();
        this.bizType = bizType;
        this.config = config;
        // The SensorManager comes from the application context, so the engine needs no Context
        // argument from its caller.
        sensorManager = (SensorManager) LauncherApplicationAgent.getInstance().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (bizType == SensorCollectBiz.MOBILE_CASHIER) {
            sensorEntities.clear();
            strategy = new MobileCashierCollectStrategy(this.config);
            repository = new MobileCashierSensorRepository();
            sensorEntities.put(Sensor.TYPE_ACCELEROMETER, new SensorEntity(sensorManager, Sensor.TYPE_ACCELEROMETER));
            sensorEntities.put(Sensor.TYPE_GYROSCOPE, new SensorEntity(sensorManager, Sensor.TYPE_GYROSCOPE));
            sensorEntities.put(Sensor.TYPE_PRESSURE, new SensorEntity(sensorManager, Sensor.TYPE_PRESSURE));
            sensorEntities.put(Sensor.TYPE_LIGHT, new SensorEntity(sensorManager, Sensor.TYPE_LIGHT));
        } else {
            sensorEntities.clear();
            strategy = new KCartCollectStrategy(this.config);
            repository = new KCartSensorRepository();
            sensorEntities.put(Sensor.TYPE_ACCELEROMETER, new SensorEntity(sensorManager, Sensor.TYPE_ACCELEROMETER));
            sensorEntities.put(Sensor.TYPE_GYROSCOPE, new SensorEntity(sensorManager, Sensor.TYPE_GYROSCOPE));
        }
        lock.unlock();
    }

    /**
     * 开始收集传感器
     *
     */
    public final void start() {
        // A fresh listener per sensor is stored on its entity only after registration succeeds, so
        // stopSensor later unregisters exactly that listener. Entities already started are
        // skipped, so a second start() call leaves them untouched.
        try {
            lock.lock();
            Set<Integer> keySet = sensorEntities.keySet();
            for (Integer key : keySet) {
                SensorEntity sensorEntity = sensorEntities.get(key);
                SensorListener sensorListener = new SensorListener();
                long collectFrequency = config.getCollectFrequency();
                boolean startOk = false;
                // 启动传感器，采样周期由收集频率换算为微秒
                if (sensorEntity.sensor != null && sensorEntity.sensorManager != null && !sensorEntity.started.get()) {
                    // Sampling period in microseconds is 1,000,000 / collectFrequency; for
                    // example, a frequency of 50 gives 20000 µs, which requests about 50 events
                    // per second.
                    boolean success = sensorEntity.sensorManager.registerListener(sensorListener, sensorEntity.sensor,
                            (int) (1000000L / collectFrequency));
                    MLog.info("sensor", "SensorEntity::start() " + sensorEntity.sensor.getName() + ", success = " + success);
                    if (success) {
                        sensorEntity.listener = sensorListener;
                        sensorEntity.started.set(true);
                        startOk = true;
                    }
                }
                if (startOk) {
                    // Only a status still in NOT_START moves to STARTED, stamping startTime and
                    // lastUpdateTime with the same clock value. A sensor that failed to register
                    // keeps NOT_START, which isAllStopped counts as not running.
                    SensorCollectStratrgy.SensorStatus sensorStatus = strategy.sensorStatusMap.get(key);// 启动状态
                    if (sensorStatus != null && sensorStatus.status == SensorCollectStatus.NOT_START) {
                        sensorStatus.status = SensorCollectStatus.STARTED;
                        sensorStatus.startTime = System.currentTimeMillis();
                        sensorStatus.lastUpdateTime = sensorStatus.startTime;
                    }
                }
            }
            // This flag is set even when no sensor registered, and stop() does not clear it.
            started.set(true);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 终止收集传感器
     *
     */
    public final void stop() {
        try {
            lock.lock();
            // Unregisters every started sensor and resets its strategy status. Clearing the entity
            // started flags means a later start() registers listeners again.
            Set<Integer> keySet = sensorEntities.keySet();
            for (Integer key : keySet) {
                stopSensor(key);
                strategy.resetStatus(key);// 清除状态
            }
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * 终止收集单个传感器
     * 
     * @param sensorType
     *            传感器类型
     */
    private void stopSensor(int sensorType) {
        try {
            lock.lock();
            SensorEntity sensorEntity = sensorEntities.get(sensorType);
            if (sensorEntity != null) {
                // 终止传感器
                if (sensorEntity.sensor != null && sensorEntity.sensorManager != null && sensorEntity.started.get()) {
                    MLog.info("sensor", "SensorEntity::stop() " + sensorEntity.sensor.getName());
                    // Uses the listener saved at registration. Clearing started lets the entity be
                    // registered again.
                    sensorEntity.sensorManager.unregisterListener(sensorEntity.listener, sensorEntity.sensor);
                    sensorEntity.started.set(false);
                }
                // The status is reset even when the entity was never started.
                strategy.resetStatus(sensorType);// 清除状态
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取收集到的数据
     */
    public final List<SensorData> getCollectedData() {
        try {
            lock.lock();
            // Read under the lock so it does not interleave with addSensorItem calls made from
            // sensor callbacks.
            return repository.getSensorData();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 全部传感器是否都已经停止
     */
    public final boolean isAllStopped() {
        try {
            lock.lock();
            Set<Integer> keySet = sensorEntities.keySet();
            for (Integer key : keySet) {
                // Returns false at the first sensor still STARTED. NOT_START and STOPED both count
                // as stopped.
                if (strategy.getStatus(key) == SensorCollectStatus.STARTED) {
                    return false;
                }
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 采集传感器数据的监听器
     *
     */
    private final class SensorListener implements SensorEventListener {

        /**
         * Accuracy changes are ignored; only readings are collected.
         */
        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            // Events with no sensor or an empty values array are dropped without taking the lock.
            if (event != null && event.sensor != null && event.values != null && event.values.length != 0) {//循环中大量创建对象，请慎重修改
                try {
                    lock.lock();
                    int type = event.sensor.getType();
                    // An event can still arrive after the strategy has marked the sensor STOPED.
                    // It is discarded rather than stored, and the sensor is unregistered again.
                    if (strategy.getStatus(type) == SensorCollectStatus.STOPED) {
                        stopSensor(type);//再次终止
                        return;
                    }
    
                    SensorItem item = new SensorItem();
                    // Up to three values are copied: the accelerometer and gyroscope fill x, y and
                    // z, while single-value sensors such as light and pressure fill only x. t is
                    // the platform's nanosecond event timestamp, not wall-clock time.
                    if (event.values.length > 0) {
                        item.x = event.values[0];
                    }
                    if (event.values.length >= 2) {
                        item.y = event.values[1];
                    }
                    if (event.values.length >= 3) {
                        item.z = event.values[2];
                    }
                    item.t = event.timestamp;
                    repository.addSensorItem(type, item);
    
                    SensorCollectStratrgy.SensorStatus sensorStatus = strategy.sensorStatusMap.get(type);
                    if (sensorStatus != null) {
                        // collectCount is the per-sensor tally kept on the strategy's status
                        // record.
                        sensorStatus.collectCount++;
                    }
                    
                    // Status is read again after this reading is stored and counted. If it now
                    // reports STOPED, the sensor is unregistered immediately instead of on the
                    // next event.
                    if (strategy.getStatus(type) == SensorCollectStatus.STOPED) {
                        stopSensor(type);// 终止传感器
                    }
                } catch (Throwable t) {//放在回调里，出现异常也不记录
                } finally {
                    lock.unlock();
                }
            }
        }
    }

}
