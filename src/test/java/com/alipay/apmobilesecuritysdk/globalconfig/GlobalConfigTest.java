/*
 * Checks the lookup order of GlobalConfig switches against the live ConfigServiceImpl. With
 * nothing set, a known key answers its default and an empty key answers empty. Once
 * registerListener has run, a config value is answered directly and is also copied into
 * GlobalCache under the "switch" group, where it stays after the config entry is removed. start
 * and clear bracket each test.
 */
package com.alipay.apmobilesecuritysdk.globalconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alipay.apmobilesecuritysdk.tool.store.cache.GlobalCache;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.base.config.impl.ConfigServiceImpl;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's switches: live config first, then pushed values, then defaults. */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {
    private ConfigServiceImpl config;

    @Before
    public void start() {
        new Device().launch(null);
        config = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ConfigService.class.getName());
    }

    @After
    public void clear() {
        // Both the config entry and its cached copy are reset, since the test leaves the cached
        // "1" behind as the fallback.
        config.putConfig("edge_resource_pull_switch", null);
        GlobalCache.putValue("switch", "edge_resource_pull_switch", "0");
    }

    @Test
    public void switchesComeFromConfigThenPushesThenDefaults() {
        assertEquals("0", GlobalConfig.getGlobalSwitch("edge_content_max_length"));
        assertEquals("", GlobalConfig.getGlobalSwitch(""));

        // Registering before the put is what lets the value reach GlobalCache; the check after the
        // removal depends on it.
        GlobalConfig.registerListener();
        config.putConfig("edge_resource_pull_switch", "1");
        assertEquals("1", GlobalConfig.getGlobalSwitch("edge_resource_pull_switch"));
        config.putConfig("edge_resource_pull_switch", null);
        // the pushed value stays as the fallback
        assertEquals("1", GlobalCache.getValue("switch", "edge_resource_pull_switch"));

        // mistake: blank data is refused
        assertFalse(GlobalCache.putValue("v", "k", ""));
    }
}
