/*
 * Starts micro-app 60000005 against RPC replies set by operation type through TestSupport.gateway;
 * the folder rule gives it a temporary directory, and clearGateway resets it after each test. With
 * a paramStr, the app opens CommonGoodsFeedsActivity, which asks mall.list for page 1 with that
 * paramStr. Without one, it opens QuotaGoodsFeedsActivity, which calls itemSearch with an
 * endPrice. An error reply on the first page leaves the empty view visible and no rows.
 */
package com.snail.android.lucky.launcher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.ui.activities.CommonGoodsFeedsActivity;
import com.snail.android.lucky.launcher.ui.activities.QuotaGoodsFeedsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Micro-app 60000005 lists goods by a parameter, or within the user's quota. */
@RunWith(RobolectricTestRunner.class)
public class GoodsFeedsAppTest {
    /**
     * This is the only operation scripted in the first test, so the 保温杯 row shown by mall.list
     * comes from the gateway's own reply.
     */
    private static final String ITEM_SEARCH = "alipay.mobile.aggrbillinfo.search.itemSearch";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        // Runs after every test so that scripted replies do not carry over into the next one.
        TestSupport.clearGateway();
    }

    @Test
    public void paramStrListsThatFeedAndNoParamStrListsGoodsWithinTheQuota() throws Exception {
        TestSupport.gateway(folder.getRoot(),
                "{'" + ITEM_SEARCH + "': {success: true, itemVoList: [{itemId: '7', activityId: 'A7', title: '雨伞', salePrice: '9.9'}]}}");
        Bundle feed = new Bundle();
        feed.putString("paramStr", "p");
        feed.putString("title", "T");
        Device device = new Device().startApp("60000005", feed);

        assertEquals(CommonGoodsFeedsActivity.class, device.top().getClass());
        // The title extra from the start bundle ends up in the view named titleView.
        assertEquals("T", ((TextView) device.view("titleView")).getText().toString());
        assertTrue(device.texts().contains("保温杯"));
        assertTrue(RpcGateway.calls().stream().anyMatch(c -> c.operationType.equals("alipay.mobile.aggrbillinfo.mall.list")
                && c.body.contains("\"paramStr\":\"p\"") && c.body.contains("\"pageNo\":1")));

        // A second start on the same device, without paramStr, puts the quota feed on top.
        device.startApp("60000005", new Bundle());
        assertEquals(QuotaGoodsFeedsActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("雨伞"));
        // The search carries endPrice "12", the same value the home top bar shows as the quota.
        assertTrue(RpcGateway.calls().stream().anyMatch(c -> c.operationType.equals(ITEM_SEARCH)
                && c.body.contains("\"endPrice\":\"12\"")));
    }

    @Test
    public void failedFirstPageShowsTheEmptyPage() throws Exception {
        TestSupport.gateway(folder.getRoot(),
                "{'alipay.mobile.aggrbillinfo.mall.list': {'$error': {code: 1002, msg: 'busy'}}}");
        Bundle feed = new Bundle();
        feed.putString("paramStr", "p");
        Device device = new Device().startApp("60000005", feed);

        assertEquals(View.VISIBLE, device.view("emptyView").getVisibility());
        // The row text from the gateway's own reply must be absent, so nothing was drawn after the
        // failure.
        assertTrue(!device.texts().contains("保温杯"));
    }
}
