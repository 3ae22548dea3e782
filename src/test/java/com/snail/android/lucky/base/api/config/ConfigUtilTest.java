/*
 * Serves a config reply through a gateway data file, launches the app and waits until ConfigUtil
 * holds the value v for key k. It then checks that the start-up call carried the useSnailGW
 * header. Next it swaps the reply for a gateway error and reloads. It expects a second, retried
 * call without that header, and the cached value is kept. gateway is called before launch so the
 * start-up load reads the overlay.
 */
package com.snail.android.lucky.base.api.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The server's switches load at start through the app's own gateway and stay cached. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {
    /**
     * The reply's value field is a JSON string of key/value switches, so the test data needs
     * doubly escaped quotes.
     */
    private static final String OP = "alipay.mobile.aggrbillinfo.drm.client.info";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Without this, the system property would keep later tests reading this test's data file.
        TestSupport.clearGateway();
    }

    @Test
    public void switchesLoadAtStartAndStayWhenTheGatewayFails() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"" + OP + "\":{\"success\":true,\"value\":\"{\\\"k\\\":\\\"v\\\"}\"}}");
        int mark = TestSupport.mark();
        Device device = new Device().launch(null);
        TestSupport.until(device, () -> "v".equals(ConfigUtil.getConfig("k")));

        assertEquals("v", ConfigUtil.getConfig("k"));
        // An empty key yields "" rather than null.
        assertEquals("", ConfigUtil.getConfig(""));
        assertEquals("true", TestSupport.calls(mark, OP).get(0).headers.get("useSnailGW"));

        // Writes a fresh data file (its name carries nanoTime) and repoints the property; the
        // $error entry makes this operation fail with code 6.
        TestSupport.gateway(folder.getRoot(), "{\"" + OP + "\":{\"$error\":{\"code\":6,\"msg\":\"down\"}}}");
        int failing = TestSupport.mark();
        ConfigUtil.loadConfigWithSnailGW();
        // Two calls are expected after the failure: the first through the app's own gateway and
        // one retry.
        TestSupport.until(device, () -> TestSupport.calls(failing, OP).size() == 2);

        List<RpcGateway.Call> calls = TestSupport.calls(failing, OP);
        assertEquals("true", calls.get(0).headers.get("useSnailGW"));
        // The retry goes out without the header.
        assertNull(calls.get(1).headers.get("useSnailGW"));
        // The value cached by the first load survives the failed reload.
        assertEquals("v", ConfigUtil.getConfig("k"));
    }
}
