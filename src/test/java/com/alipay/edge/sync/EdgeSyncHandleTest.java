/*
 * Follows a pushed config message from the long-link service to stored switches. Adding
 * EdgeSyncHandle as a SyncManager listener registers both EDGE-CONFIG and EDGE-RESOURCE with the
 * long link. A delivered EDGE-CONFIG message is then handled asynchronously, so the test pumps
 * until message m1 is reported. The switches land in the edge_config_data preferences.
 * EdgeResourceDownloader refuses a description without its salt by returning null.
 */
package com.alipay.edge.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.apmobilesecuritysdk.sync.SyncManager;
import com.alipay.edge.incremental.EdgeResourceDownloader;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.snail.android.lucky.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Edge switches pushed over the long-link sync reach EdgeSyncHandle through SyncManager and are
 * acknowledged; a resource description without its salt is refused before any download.
 */
@RunWith(RobolectricTestRunner.class)
public class EdgeSyncHandleTest {

    @Test
    public void pushedSwitchesAreAppliedAndAcknowledged() throws Exception {
        Device device = new Device().launch(null);
        Context ctx = RuntimeEnvironment.getApplication();
        LongLinkSyncService longLink = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(LongLinkSyncService.class.getName());

        SyncManager.getInstance().addListener(EdgeSyncHandle.getInstance(ctx));
        assertTrue(longLink.isBizRegistered("EDGE-CONFIG"));
        assertTrue(longLink.isBizRegistered("EDGE-RESOURCE"));

        SyncMessage message = new SyncMessage();
        message.userId = "u1";
        message.biz = "EDGE-CONFIG";
        message.id = "m1";
        // msgData is a JSON array whose first item holds a pl string of switches; the second item
        // has no pl, yet the first item's switches are still stored and the message is still
        // reported.
        message.msgData = "[{\"pl\":\"{\\\"edge_switch\\\":\\\"0\\\",\\\"edge_clear\\\":\\\"1\\\"}\"},{\"x\":1}]";
        assertTrue(longLink.deliverMessage(message));
        for (int i = 0; i < 50 && !longLink.isMsgReported("EDGE-CONFIG", "m1"); i++) {
            device.pump(1);
        }
        assertTrue(longLink.isMsgReported("EDGE-CONFIG", "m1"));

        SharedPreferences switches = ctx.getSharedPreferences("edge_config_data", Context.MODE_PRIVATE);
        assertEquals("0", switches.getString("edge_switch", null));
        // edge_closed is not in the pushed payload, yet it is stored as "1" after the payload is
        // applied.
        assertEquals("1", switches.getString("edge_closed", null));
        assertEquals("1", switches.getString("edge_clear", null));

        // mistake: a resource description without its salt
        assertNull(EdgeResourceDownloader.downloadResource(
                new JSONObject("{\"url\":\"https://res.example/r\",\"option\":\"0\"}")));
    }
}
