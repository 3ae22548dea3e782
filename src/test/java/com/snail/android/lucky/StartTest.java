/*
 * Checks how the app starts in a Robolectric device. A plain launch must land on the launcher's
 * MainActivity, with home data that a recorded RPC gateway call supplied. A startApp deep link
 * must pass through the scheme entry and end on the goods detail page for the linked item. A link
 * with any other path must stay on MainActivity. Each test builds its own Device and inspects its
 * top Activity, its visible texts or the gateway's recorded calls.
 */
package com.snail.android.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app starts from the manifest's launcher Activity on home, or follows a /startApp deep link
 * through the app's scheme entry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchShowsHomeFilledFromTheGateway() {
        Device device = new Device().launch(null);

        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("保温杯"));
        // The home text alone is not enough: the gateway must also have recorded the mall list
        // operation, so the content is known to come from that call.
        assertTrue(RpcGateway.calls().stream().anyMatch(c -> c.operationType.equals("alipay.mobile.aggrbillinfo.mall.list")));
    }

    @Test
    public void deepLinkStartsTheNamedMicroAppOnTheSampleGoods() {
        Device device = new Device().launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("wisheep://x/startApp?appId=60000003&itemId=598383265456")));

        // the link goes through the app's scheme entry, which hands it over to the launcher
        assertTrue(ShadowLog.getLogsForTag("SchemeLauncherActivity").stream().anyMatch(l -> l.msg.equals("isAllowScheme")));
        Intent detail = device.top().getIntent();
        assertEquals("com.snail.android.lucky.playbiz.ui.GoodsDetailActivity", device.top().getClass().getName());
        assertEquals("598383265456", detail.getStringExtra("itemId"));
        // The detail page's content is checked with a wait rather than at once, so it may appear
        // some pumps after the page itself.
        TestSupport.waitFor(device, () -> device.texts().contains("保温杯"));
    }

    @Test
    public void otherPathsOnlyOpenHome() {
        Device device = new Device().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wisheep://x/open?appId=60000003")));

        assertEquals(MainActivity.class, device.top().getClass());
    }
}
