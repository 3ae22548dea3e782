/*
 * Opens the results page of app 60000004 for a finished draw. The open-detail reply, registered
 * before launch, lists a won CASH record and, in the first test, also a discount record. Buttons
 * are picked with withText on the ls_group_my_count id plus a label, because several rows share
 * that id. The first test claims the win through lottery.award, goes back, and buys the discount
 * item through mall.discountbuy. The second test uses a DUPLICATE activity, whose claim goes to
 * duplicate.award and shows the cash share in a dialog.
 */
package com.snail.android.lucky.playbiz.ui.result;

import static com.snail.android.lucky.playbiz.Play.dialogTexts;
import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.until;
import static com.snail.android.lucky.playbiz.Play.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.playbiz.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "去领奖" claims a prize, and a discount row buys the goods cheaper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ClaimPrizeTest {
    /**
     * This won-record fragment is spliced into both open-detail replies; its recordId S1 is what
     * each claim request must send as lotteryRecordId.
     */
    private static final String WON = "successRecords:[{recordId:'S1', status:'SUCCESS', type:'CASH',"
            + " item:{itemId:'I1', title:'保温杯', salePrice:'39.9'}, lotteryCodeVoList:[{lotteryCode:'1234567', status:'SUCCESS'}]}]";

    @After
    public void tearDown() {
        Play.close();
    }

    @Test
    public void goodsPrizeAsksForTheAddressAndDiscountRowOpensTheOrder() throws Exception {
        // A LOGISTIC_TYPE award with status UNAWARD is the case that leads to the completeUser
        // address page. ORDER_FORWARD with red bag B1 is the case that leads to the confirmOrder
        // page.
        Play gateway = new Play()
                .reply("lottery.record.open.detail", "{success:true, activityId:'A1', activityName:'第12期', activityType:'SINGLE_LOTTERY',"
                        + " openDetailStatus:'END_OPEN', systemTime:1000, discountExpireTime:4102444800000,"
                        + " luckyDetail:{luckyCode:'1234567'}, " + WON + ", discountRecords:[{recordId:'D1',"
                        + " item:{itemId:'I2', title:'耳机', finalPrice:'9.9'}, lotteryCodeVoList:[{lotteryCode:'1234500'}]}]}")
                .reply("lottery.award", "{success:true, awardType:'LOGISTIC_TYPE', lotteryStatus:'UNAWARD'}")
                .reply("mall.discountbuy", "{success:true, actionType:'ORDER_FORWARD', itemId:'I2', redBagId:'B1'}");
        Device device = new Device().launch(null);
        Play.signIn();
        device.startApp("60000004", extras("activityId", "A1"));
        until(device, () -> device.texts().contains("折扣购买"));

        withText(device, "ls_group_my_count", "去领奖").performClick();
        until(device, () -> device.top() instanceof H5ContainerActivity);
        assertEquals("S1", gateway.sent("lottery.award").get(0).getString("lotteryRecordId"));
        assertTrue(device.top().getIntent().getStringExtra("url").endsWith("/pages/completeUser/index"));
        // Going back returns to the results page so its second button can be pressed.
        device.back();

        withText(device, "ls_group_my_count", "折扣购买").performClick();
        until(device, () -> device.top() instanceof H5ContainerActivity
                && device.top().getIntent().getStringExtra("url").endsWith("/pages/confirmOrder/index"));
        // The discount price sent is 9.9, the finalPrice of the discount record's item I2.
        assertEquals("9.9", gateway.sent("mall.discountbuy").get(0).getString("discountPrice"));
        // The redBagId B1 from the discountbuy reply is handed on as an extra of the order page.
        assertEquals("B1", device.top().getIntent().getStringExtra("redBagId"));
    }

    @Test
    public void duplicateCashPrizeShowsItsShare() throws Exception {
        // The DUPLICATE activity type is what routes this claim to duplicate.award, which is
        // checked below.
        Play gateway = new Play()
                .reply("lottery.record.open.detail", "{success:true, activityId:'A2', activityName:'分会场', activityType:'DUPLICATE',"
                        + " openDetailStatus:'END_OPEN', luckyDetail:{luckyCode:'1234567'}, " + WON + "}")
                .reply("duplicate.award", "{success:true, redBagType:'WAN_REN_PARTITION',"
                        + " cashPrizeAlertVo:{originPrice:'1.00', doublePrice:'2.00', timesStr:'2倍', finalTitle:'恭喜瓜分现金'}}");
        Device device = new Device().launch(null);
        Play.signIn();
        device.startApp("60000004", extras("activityId", "A2"));
        until(device, () -> device.texts().contains("去领奖"));

        withText(device, "ls_group_my_count", "去领奖").performClick();
        until(device, () -> dialogTexts().contains("恭喜瓜分现金"));

        assertEquals("S1", gateway.sent("duplicate.award").get(0).getString("lotteryRecordId"));
        // The dialog must show doublePrice 2.00 from cashPrizeAlertVo.
        assertTrue(dialogTexts().contains("2.00"));
    }
}
