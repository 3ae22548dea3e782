/*
 * Dispatches two showRewardVideoAd requests through the top activity's H5 container and checks two
 * things: each request is answered with status ERROR, and each one sends a report call to the
 * gateway. The first request carries codeSource, codeId and extInfo; the second carries only
 * codeId. The test checks the fields of the first report and counts two reports in all. Waiting
 * between the dispatches keeps the answers and the reports in dispatch order.
 */
package com.snail.android.lucky.base.api.adsdk.plugin;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5Container;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A reward video asked for by an H5 page; no ad fills here, so the page hears ERROR after the report. */
@RunWith(RobolectricTestRunner.class)
public class ADSdkPluginTest {
    /**
     * Operation type the report calls are recorded under; calls(mark, REPORT) filters the
     * gateway's call log by it.
     */
    private static final String REPORT = "alipay.mobile.aggrbillinfo.adsense.report.excitation";

    @Test
    public void unfilledAdIsReportedAndAnsweredAsError() {
        Device device = new Device().launch(null);
        // Taken after launch, so gateway calls made during start-up are not counted in the report
        // checks below.
        int mark = TestSupport.mark();
        final List<JSONObject> results = Collections.synchronizedList(new ArrayList<JSONObject>());

        H5Container.dispatch(device.top(), "showRewardVideoAd", JSONObject.parseObject(
                "{\"codeSource\":\"YOU_LIANG_HUI\",\"codeId\":\"c1\",\"extInfo\":\"e\"}"), results::add);
        // until does not fail when time runs out; it stops after 30 s of device time, and the
        // report assertions below catch a missing report.
        TestSupport.until(device, () -> results.size() == 1);
        H5Container.dispatch(device.top(), "showRewardVideoAd", JSONObject.parseObject("{\"codeId\":\"c2\"}"), results::add);
        TestSupport.until(device, () -> results.size() == 2);

        for (JSONObject result : results) {
            assertEquals("ERROR", result.getJSONObject("result").getString("status"));
        }
        // The report body is a JSON array whose first element holds the request's codeId and
        // extInfo; excitationInfo is itself a JSON string and is parsed again below.
        JSONObject report = JSONArray.parseArray(TestSupport.calls(mark, REPORT).get(0).body).getJSONObject(0);
        assertEquals("c1", report.getString("codeId"));
        assertEquals("e", report.getString("extInfo"));
        assertEquals("ERROR", JSONObject.parseObject(report.getString("excitationInfo")).getString("status"));
        // One report for each dispatch, even the second, which had no codeSource or extInfo.
        assertEquals(2, TestSupport.calls(mark, REPORT).size());
    }
}
