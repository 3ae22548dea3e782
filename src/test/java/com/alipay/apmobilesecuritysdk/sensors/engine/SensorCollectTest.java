/*
 * Drives the sensor settings end to end. SensorCollectManager.saveConfig stores a server JSON,
 * SensorConfigStorage reads the switches back, and KCartSensorEntry.registerAspects adds one
 * advice to the BaseActivity.onResume point cut. A later save with sensorSwitch "0" and a
 * non-numeric mdapSwitch turns the mdap check off. A second registerAspects call still leaves the
 * count at before + 1, so repeating the registration adds no second advice.
 */
package com.alipay.apmobilesecuritysdk.sensors.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.sensors.biz.SensorCollectBiz;
import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigStorage;
import com.alipay.edge.sensors.KCartSensorEntry;
import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.snail.android.lucky.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server's sensor settings are saved encrypted and decide collection; collection itself
 * runs only in the wallet's own package, never in this app.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorCollectTest {
    private static final String RESUME = "void com.alipay.mobile.framework.app.ui.BaseActivity.onResume()";

    @Test
    public void savedSettingsSwitchCollectionAndTheAspects() throws Exception {
        new Device().launch(null);
        Context ctx = RuntimeEnvironment.getApplication();

        SensorCollectManager.saveConfig(new JSONObject("{\"sensorSwitch\":\"1\",\"mdapSwitch\":\"3\"}"));
        assertTrue(SensorConfigStorage.isSensorSwitchOn(ctx));
        assertTrue(SensorConfigStorage.isMdapSwitchOn(ctx, 2));

        // The count is taken as a baseline because other registrations may already sit on the same
        // point cut; only the difference is asserted.
        int before = FrameworkPointCutManager.getInstance().getAdvices(RESUME).size();
        KCartSensorEntry.registerAspects();
        assertEquals(before + 1, FrameworkPointCutManager.getInstance().getAdvices(RESUME).size());

        SensorCollectManager manager = SensorCollectManager.getInstance(SensorCollectBiz.KCART);
        manager.startCollect();
        // startCollect returns with running still false, because collection does not start outside
        // the wallet's own package.
        assertFalse(manager.running.get());

        // mistake: a switch that is no number counts as off
        SensorCollectManager.saveConfig(new JSONObject("{\"sensorSwitch\":\"0\",\"mdapSwitch\":\"abc\"}"));
        assertFalse(SensorConfigStorage.isMdapSwitchOn(ctx, 2));
        KCartSensorEntry.registerAspects();
        assertEquals(before + 1, FrameworkPointCutManager.getInstance().getAdvices(RESUME).size());
    }
}
