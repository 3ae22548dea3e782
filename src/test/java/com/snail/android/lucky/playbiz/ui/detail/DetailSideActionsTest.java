/*
 * On a goods detail page for item I1 in activity A1, exercises the footer collect button, the
 * share icon and the rule image. Collecting while signed out opens LoginActivity and sends
 * nothing. After sign-in, taps alternate between goods.collect and goods.cancelcollect and flip
 * the footer label. The share icon hands the item's pictUrl to ShareActivity, and the rule image
 * opens the H5 container at the reply's lotteryUrl.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.text;
import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.playbiz.Play;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;
import com.snail.android.lucky.share.ShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail page's collect button, share icon and rule image. */
@RunWith(RobolectricTestRunner.class)
public class DetailSideActionsTest {
    @After
    public void tearDown() {
        Play.close();
    }

    @Test
    public void collectAfterSignInThenShareAndReadTheRules() throws Exception {
        // collect:false makes the first signed-in tap a collect rather than a cancel; pictUrl and
        // lotteryUrl are the values that share and the rule image must carry.
        Play gateway = new Play()
                .reply("lottery.info", "{success:true, activityId:'A1', userLotteryInfoStatus:'INIT', collect:false,"
                        + " lotteryUrl:'https://rule.example/lottery', rulePic:'https://img.example/rule.png',"
                        + " item:{itemId:'I1', title:'保温杯', salePrice:'39.9', itemType:'TBK_GOODS', pictUrl:'https://img.example/p.png'}}")
                .reply("goods.collect", "{success:true}")
                .reply("goods.cancelcollect", "{success:true}");
        Device device = new Device().launch(null);
        device.startApp("60000003", extras("itemId", "I1", "activityId", "A1"));
        until(device, () -> device.texts().contains("保温杯"));

        device.tap("footer_container");
        // Not signed in yet, so the tap goes to login and the gateway sees no collect.
        assertEquals(LoginActivity.class, device.top().getClass());
        assertTrue(gateway.sent("goods.collect").isEmpty());
        // Returns to the detail page for the signed-in retry.
        device.back();

        Play.signIn();
        device.tap("footer_container");
        until(device, () -> gateway.sent("goods.collect").size() == 1);
        // Gives the success reply time to update the footer label.
        device.pump(3);
        assertEquals("已收藏", text(device, "footer_text"));
        JSONObject collect = gateway.sent("goods.collect").get(0);
        assertEquals("I1", collect.getString("itemId"));
        // Collect requests name the item with bizType GOODS.
        assertEquals("GOODS", collect.getString("bizType"));
        device.tap("footer_container");
        until(device, () -> gateway.sent("goods.cancelcollect").size() == 1);
        device.pump(3);
        assertEquals("收藏", text(device, "footer_text"));

        device.tap("iv_right");
        assertEquals(ShareActivity.class, device.top().getClass());
        // The share screen reads its image from the SHARE_BUNDLE_PARAMS bundle extra.
        assertEquals("https://img.example/p.png", device.top().getIntent().getBundleExtra("SHARE_BUNDLE_PARAMS")
                .getString("SHARE_CONTENT_IMG_URL"));
        device.back();

        // Confirms that back from share landed on the detail page before its rule image is tapped.
        assertEquals(GoodsDetailActivity.class, device.top().getClass());
        device.tap("placeholder_image");
        assertEquals(H5ContainerActivity.class, device.top().getClass());
        assertEquals("https://rule.example/lottery", device.top().getIntent().getStringExtra("url"));
    }
}
