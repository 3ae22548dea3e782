/*
 * Detects phone shakes from the accelerometer and passes each one to the registered listeners.
 * onCreate looks up the sensor manager and accelerometer and builds the sensor listener, so it
 * must run before addShakeListener or removeShakeListener use them. The sensor is registered when
 * the first listener joins an empty map, and unregistered when the map empties again or the
 * service is destroyed. Readings above 16 on any axis go to dispatchShake, which lets through at
 * most one shake per second.
 */
package com.snail.android.lucky.base.service.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.api.callback.ShakeListener;
import com.snail.android.lucky.base.api.service.ShakeService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * @description: 摇一摇服务
 */
public class ShakeServiceImpl extends ShakeService {

    /**
     * Starts at construction time, so a shake within the first second after the service is created
     * is also ignored.
     */
    private AtomicLong lastShakeTime = new AtomicLong(SystemClock.elapsedRealtime());
    private SensorManager sensorManager = null;
    private Sensor accelerometer;
    private SensorEventListener sensorListener;


    /**
     * Keyed by the caller's key; adding an existing key replaces its listener without registering
     * the sensor again.
     */
    private Map<String, ShakeListener> shakeListeners = new ConcurrentHashMap<>();

    @Override
    public void addShakeListener(String key, ShakeListener listener) {
        LoggerFactory.getTraceLogger().info("ShakeServiceImpl", "addShakeListener：" + key + listener);
        //第一个监听到摇动的时候才进行sensor感应器的注册
        if (shakeListeners.isEmpty()) {
            // The emptiness check is made before the put, so only the listener that turns the map
            // non-empty triggers registration, at the normal sampling rate.
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        shakeListeners.put(key, listener);
    }

    @Override
    public void removeShakeListener(String key) {
        LoggerFactory.getTraceLogger().info("ShakeServiceImpl", "removeShakeListener：" + key);
        // Removing an unknown key leaves the map as it was, but if the map is empty the sensor is
        // unregistered again anyway.
        shakeListeners.remove(key);
        if (shakeListeners.isEmpty()) {
            unregisterSensor();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        sensorManager = (SensorManager) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {

                int sensorType = event.sensor.getType();

                //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
                float[] values = event.values;

                float x = values[0];
                float y = values[1];
                float z = values[2];


                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    /*
                     * 因为一般正常情况下，任意轴数值最大就在9.8~10之间，只有在他突然摇动手机
                     * 的时候，瞬时加速度才会突然增大或减少。
                     * 监听到的重力瞬时值超过16，则有可能在摇晃手机
                     */
                    if ((Math.abs(x) > 16) || (Math.abs(y) > 16) || (Math.abs(z) > 16)) {
                        // One axis over the limit is enough, and every such reading calls
                        // dispatchShake; the many readings from a single shake are collapsed there
                        // by the one-second gap.
                        dispatchShake();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    private void unregisterSensor() {
        sensorManager.unregisterListener(sensorListener, accelerometer);
    }

    /**
     * synchronized so that two sensor callbacks cannot both pass the gap check before
     * lastShakeTime is updated.
     */
    private synchronized void dispatchShake() {
        LoggerFactory.getTraceLogger().info("ShakeServiceImpl", "shake");
        Long shakeGap = SystemClock.elapsedRealtime() - lastShakeTime.get();
        /**
         * 检查上一次摇晃时间，避免连续触发监听事件
         */
        if (shakeGap > 1000) {
            // For example, with the last shake at 5000 ms, an event at 5800 gives a gap of 800 and
            // is ignored, while one at 6200 gives 1200 and is dispatched; a gap of exactly 1000 is
            // ignored.
            lastShakeTime.set(SystemClock.elapsedRealtime());
            LoggerFactory.getTraceLogger().info("ShakeServiceImpl", "检测到摇动");
            // Listeners run one after another on the sensor callback's thread, in the map's
            // iteration order.
            for (String key : shakeListeners.keySet()) {
                shakeListeners.get(key).onShake();
            }
        }
    }

    @Override
    protected void onDestroy(Bundle bundle) {
        // Unregisters whether or not any listeners are still in the map.
        unregisterSensor();
    }

}
