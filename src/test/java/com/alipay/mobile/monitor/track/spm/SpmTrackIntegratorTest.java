/*
 * Times one page by spm id. An empty id on end returns null and logs nothing. A matched start and
 * end return a finished PageInfo and write one "pageMonitor" line that carries the spm id, the biz
 * name and the extra params. `tagViewSpm` stores the id on the view under `monitor_spm_tag`.
 */
package com.alipay.mobile.monitor.track.spm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** A page's start and end by spm log one "pageMonitor" behaviour event with its stay time. */
@RunWith(RobolectricTestRunner.class)
public class SpmTrackIntegratorTest {
    @Test
    public void pageEndLogsPageMonitorAndEmptySpmLogsNothing() {
        new Device();
        // Any object serves as the page key; start and end must pass the same one to be paired.
        Object page = new Object();
        SpmTrackIntegrator tracker = SpmTrackIntegrator.getInstance();
        // Clears earlier log lines so the single-event count below refers to this page alone.
        ShadowLog.clear();

        // Checked before the real page starts; the count of exactly one event later shows this
        // call wrote nothing.
        assertNull(tracker.logPageEndWithSpmId("", page, "biz", null));
        tracker.logPageStartWithSpmId("a1.b2", page);
        HashMap<String, String> params = new HashMap<>();
        params.put("chInfo", "home");
        PageInfo info = tracker.logPageEndWithSpmId("a1.b2", page, "biz", params);

        assertTrue(info.isEnd);
        // With no earlier page tracked, `refer` is "first", and the same value appears as `param1`
        // of the event.
        assertEquals("first", info.refer);
        // The page id begins with the spm id and a double underscore; the rest varies.
        assertTrue(info.pageId.startsWith("a1.b2__"));
        List<String> events = ShadowLog.getLogsForTag("Behavor").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("pageMonitor biz seed=a1.b2"));
        assertTrue(events.get(0).contains("chInfo=home"));
        assertTrue(events.get(0).contains("param1=first"));

        View view = new View(RuntimeEnvironment.getApplication());
        tracker.tagViewSpm(view, "a1.b2.c3");
        // The tag is read back with the `monitor_spm_tag` key of this package's R class.
        assertEquals("a1.b2.c3", view.getTag(R.id.monitor_spm_tag));
    }
}
