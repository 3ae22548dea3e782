/*
 * Opens micro-app 60000003, either with launch extras or by a bare deep link, and checks the goods
 * detail page that loads from the lottery.info reply. The reply's itemType picks the page helper:
 * TBK_GOODS gives GoodsDetailTbkPage and SPECIFIC_GOODS gives LotteryStatusPage. The tests also
 * check which ids reach the gateway, the title bar's alpha after a scroll, and that a failed load
 * shows a retry button that loads again.
 */
package com.snail.android.lucky.playbiz.ui;

import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.text;
import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.playbiz.Play;
import com.snail.android.lucky.playbiz.ui.detail.GoodsDetailTbkPage;
import com.snail.android.lucky.playbiz.ui.detail.LotteryStatusPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Micro-app 60000003 opens the goods detail page for the ids it is given. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    /**
     * Shared lottery.info reply; %s takes the item type, which decides the helper class;
     * Play.reply parses the single quotes and bare keys with fastjson.
     */
    private static final String INFO = "{success:true, activityId:'2021031800035382200', userLotteryInfoStatus:'INIT',"
            + " item:{itemId:'598383265456', title:'保温杯', salePrice:'39.9', itemType:'%s'}}";

    @After
    public void tearDown() {
        Play.close();
    }

    @Test
    public void lotteryGoodsOpenWithTheirIds() throws Exception {
        Play gateway = new Play().reply("lottery.info", String.format(INFO, "TBK_GOODS"));
        Device device = new Device().launch(null);

        device.startApp("60000003", extras("itemId", "598383265456", "activityId", "2021031800035382200"));
        // Waits until the reply's item title is on screen.
        until(device, () -> device.texts().contains("保温杯"));

        GoodsDetailActivity detail = (GoodsDetailActivity) device.top();
        assertTrue(detail.helper instanceof GoodsDetailTbkPage);
        assertEquals("0元抽奖", text(device, "group_main_button_label_rt"));
        // First info request body; both launch extras reach it unchanged.
        JSONObject sent = gateway.sent("lottery.info").get(0);
        assertEquals("598383265456", sent.getString("itemId"));
        assertEquals("2021031800035382200", sent.getString("activityId"));

        device.view("scroll_view").scrollTo(0, 2000); // the page scrolls under the title bar, which turns opaque
        // Pumps so that the scroll's effect on the title bar is applied before the alpha is read.
        device.pump(2);
        assertEquals(1f, detail.titleBar.getTitleBarBg().getAlpha(), 0f);
    }

    @Test
    public void specificGoodsGetTheStatusPage() throws Exception {
        new Play().reply("lottery.info", String.format(INFO, "SPECIFIC_GOODS"));
        Device device = new Device().launch(null);

        device.startApp("60000003", extras("itemId", "598383265456", "activityId", "2021031800035382200"));
        until(device, () -> device.texts().contains("保温杯"));

        assertTrue(((GoodsDetailActivity) device.top()).helper instanceof LotteryStatusPage);
    }

    @Test
    public void withoutIdsTheFailedLoadOffersARetry() throws Exception {
        // The $error entry makes the first info call fail, so the page shows its empty state with
        // a retry button.
        Play gateway = new Play().reply("lottery.info", "{$error:{code:1002, msg:'参数错误'}}");
        // A deep link naming only the app id, so no itemId or activityId extras reach the page.
        Device device = new Device().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wisheep://x/startApp?appId=60000003")));
        until(device, () -> !Play.all(device, "empty_page_main_btn").isEmpty());
        assertEquals(GoodsDetailActivity.class, device.top().getClass());

        // Play rewrites the data file on each reply, so the retry tapped next gets this success.
        gateway.reply("lottery.info", String.format(INFO, "TBK_GOODS"));
        device.tap("empty_page_main_btn");
        until(device, () -> device.texts().contains("保温杯"));

        // Two calls: the failed first load and the retry.
        assertEquals(2, gateway.sent("lottery.info").size());
        assertTrue(Play.all(device, "empty_page_main_btn").isEmpty());
    }
}
