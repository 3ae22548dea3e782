/*
 * Runs a DUPLICATE activity on the goods detail page and follows a draw refused with code 0054. A
 * JSON error message gives a first dialog, and confirming it gives a second dialog built from its
 * secondPopup. Confirming the second dialog retries the draw with paymentType GOLD, and the result
 * opens the team panel from duplicate.group.yaoyiyao. A plain-text message is shown as a toast
 * instead.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import static com.snail.android.lucky.playbiz.Play.dialogTexts;
import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.tapInDialog;
import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.playbiz.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A duplicate-activity page draws free, and pays with gold after the two-step dialog. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateDrawTest {
    @After
    public void tearDown() {
        Play.close();
    }

    @Test
    public void usedUpFreeDrawIsRetriedWithGold() throws Exception {
        // The refusal's errorMsg carries this popup as JSON; secondPopup is itself a JSON string
        // nested inside it, so it is put as text and escaped once more.
        JSONObject secondary = JSON.parseObject("{type:'secondary', title:'今日免费次数已用完', content:'可用羊奶兑换抽奖机会',"
                + " confirmButtonText:'去兑换', cancelButtonText:'不了', discountText:'8折'}");
        secondary.put("secondPopup", "{\"title\":\"用羊奶抽\",\"content\":\"花10羊奶再抽一次\",\"discountText\":\"限时8折\","
                + "\"confirmButtonText\":\"确认兑换\",\"cancelButtonText\":\"算了\"}");
        // The first draw is refused with 0054; the success reply is swapped in only after the
        // first dialog is confirmed.
        Play gateway = new Play()
                .reply("duplicate.goodsinfo", "{success:true, activityId:'D1', userLotteryInfoStatus:'INIT', toast:'得一注抽奖码',"
                        + " item:{itemId:'I1', title:'电饭煲', salePrice:'199', usePropNum:'1', itemType:'SPECIFIC_GOODS_1'}}")
                .reply("duplicate.lottery", Play.failure("0054", secondary.toJSONString()))
                .reply("duplicate.group.yaoyiyao", "{success:true, status:'GOING', memberTotal:3, memberVoList:[{userShowInfoVo:{nickName:'小羊'}}]}");
        Device device = new Device().launch(null);
        Play.signIn();
        device.startApp("60000003", extras("itemId", "I1", "activityId", "D1", "activityType", "DUPLICATE", "itemType", "SPECIFIC_GOODS_1"));
        until(device, () -> device.texts().contains("免费抽奖"));

        device.tap("share_button_rt");
        until(device, () -> dialogTexts().contains("今日免费次数已用完"));
        // rl_right confirms in both dialogs; this first confirm opens the second popup and sends
        // no draw.
        tapInDialog(device, "rl_right");
        until(device, () -> dialogTexts().contains("用羊奶抽"));
        // Set before the second confirm so that the GOLD draw succeeds with record DR1.
        gateway.reply("duplicate.lottery", "{success:true, lotteryCode:'2345678', lotteryRecordId:'DR1', lotteryStatus:'INIT'}");
        tapInDialog(device, "rl_right");
        until(device, () -> device.texts().contains("当前已有3人参与组队"));

        List<JSONObject> draws = gateway.sent("duplicate.lottery");
        // The free draw sends an empty paymentType; the confirmed retry sends GOLD.
        assertEquals("", draws.get(0).getString("paymentType"));
        assertEquals("GOLD", draws.get(1).getString("paymentType"));
        // The team request uses the lotteryRecordId from the successful draw.
        assertEquals("DR1", gateway.sent("duplicate.group.yaoyiyao").get(0).getString("lotteryRecordId"));
        assertTrue(device.texts().contains("小羊"));
        assertEquals(7, ((ViewGroup) device.view("snail_lottery_code_list")).getChildCount()); // my new code

        // a refusal whose message is not JSON is shown as it is
        gateway.reply("duplicate.lottery", Play.failure("0054", "活动太火爆了"));
        device.back();
        device.pump(40); // taps 500 ms apart
        device.tap("share_button_rt");
        // The plain-text errorMsg can't be read as a popup, so it is shown word for word as a
        // toast.
        until(device, () -> "活动太火爆了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
