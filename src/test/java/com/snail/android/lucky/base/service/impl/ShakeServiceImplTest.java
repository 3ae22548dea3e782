/*
 * Sends accelerometer readings through the shadow sensor manager and counts shake callbacks. A
 * reading counts only when one axis is large enough, and a second strong reading soon after the
 * first is dropped. A removed listener gets nothing, and removing an unknown name has no effect.
 */
package com.snail.android.lucky.base.service.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.api.callback.ShakeListener;
import com.snail.android.lucky.base.api.service.ShakeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.atomic.AtomicInteger;

/** A strong move on any axis reports a shake; repeats within a second are dropped. */
@RunWith(RobolectricTestRunner.class)
public class ShakeServiceImplTest {
    @Test
    public void shakeReachesTheListenerOncePerSecond() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before launch so the service finds one when it registers for
        // sensor events.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Device device = new Device().launch(null);
        ShakeService shake = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ShakeService.class.getName());
        final AtomicInteger shakes = new AtomicInteger();

        shake.addShakeListener("test", new ShakeListener() {
            @Override
            public void onShake() {
                shakes.incrementAndGet();
            }
        });
        // Removing a name that was never added does not throw and leaves "test" registered.
        shake.removeShakeListener("unknown");
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 10f, 15f}).build());
        // No axis goes beyond 15 in magnitude, so this reading is not a shake.
        assertEquals(0, shakes.get());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{2f, -17f, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
        // The strong x reading comes right after the first shake, so it is dropped and the count
        // stays at 1.
        assertEquals(1, shakes.get());

        // After pump(11) the same reading counts again, which shows the drop window has passed.
        device.pump(11);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
        assertEquals(2, shakes.get());

        shake.removeShakeListener("test");
        device.pump(11);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
        // Once "test" is removed, a strong reading past the window no longer reaches it.
        assertEquals(2, shakes.get());
    }
}
