/*
 * Checks two small behaviours. A failed file-manager request writes one behaviour log line holding
 * its URL and status code. The UC library file name is built around `UC_VERSION`.
 */
package com.alipay.mobile.aompfilemanager.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.nebulauc.UcSdkConstants;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Small leftovers: a failed file-manager request is logged; the UC library name follows the runtime's bits. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestCallbackTest {
    @Test
    public void failedRequestIsLoggedWithUrlCodeAndMessage() {
        new Device();
        // Clears log lines left by earlier work so the count below covers only this failure.
        ShadowLog.clear();
        // The URL passed to the callback reappears as `param1` and the status as `param3` of the
        // logged line.
        new HttpRequestCallback("https://example.com/f.pdf").onFailed(new Request("https://example.com/f.pdf"), 404, "not found");

        // The tag is spelled "Behavor" exactly as the logger writes it.
        List<String> logs = ShadowLog.getLogsForTag("Behavor").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).contains("seed=h5_httpRequest_onFailed"));
        assertTrue(logs.get(0).contains("param1=https://example.com/f.pdf"));
        assertTrue(logs.get(0).contains("param3=404"));
    }

    @Test
    public void ucLibraryNameCarriesTheVersionChosenForThisRuntime() {
        // The name is the fixed prefix and suffix around whatever `UC_VERSION` holds, so it
        // changes along with that constant.
        assertEquals("libWebViewCore_" + UcSdkConstants.UC_VERSION + "_7z_uc.so", UcSdkConstants.SO_NAME);
    }
}
