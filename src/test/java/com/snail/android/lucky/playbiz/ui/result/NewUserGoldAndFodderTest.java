/*
 * Covers two rows of the results page of app 60000004. With showNewUserGuide set, the claim button
 * opens NewUserRedEnvelopeDialog. Tapping the envelope shows the prize from sign.newUserGoldNum,
 * and tapping the action button calls quota.newUserReceiveGold, whose 0006 failure must produce
 * the old-user message; each of the two operations is sent once. The second test claims fodder
 * from the fodderInfo block, closes the gain dialog, and uses the 去喂羊 button to open the H5
 * feeding page.
 */
package com.snail.android.lucky.playbiz.ui.result;

import static com.snail.android.lucky.playbiz.Play.dialogTexts;
import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.tapInDialog;
import static com.snail.android.lucky.playbiz.Play.until;
import static com.snail.android.lucky.playbiz.Play.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.playbiz.Play;
import com.snail.android.lucky.playbiz.ui.view.NewUserRedEnvelopeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The new-user prize row claims gold, and the fodder card claims feed for the sheep. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewUserGoldAndFodderTest {
    @After
    public void tearDown() {
        Play.close();
    }

    @Test
    public void oldUserIsToldTheNewUserGoldIsNotForThem() throws Exception {
        // Play.failure builds a failed reply with code 0006, which the dialog turns into the
        // old-user text checked at the end.
        Play gateway = new Play()
                .reply("sign.newUserGoldNum", "{success:true, prize:'1.00', exchangeStr:'可提现'}")
                .reply("quota.newUserReceiveGold", Play.failure("0006", "老用户"));
        Device device = new Device().launch(null);
        Play.signIn();
        Bundle guide = new Bundle();
        guide.putBoolean("showNewUserGuide", true);
        // The guide extra replaces the activityId, and no open-detail reply is registered, yet the
        // 去领奖 button must still appear.
        device.startApp("60000004", guide);
        until(device, () -> device.texts().contains("去领奖"));

        withText(device, "ls_group_my_count", "去领奖").performClick();
        until(device, () -> ShadowDialog.getLatestDialog() instanceof NewUserRedEnvelopeDialog);
        // Each dialog step is a tap followed by a wait, because the dialog changes its content in
        // between: the envelope, then the prize with 开心收下, then the error.
        tapInDialog(device, "dialog_envelope_image");
        until(device, () -> dialogTexts().contains("开心收下"));
        assertTrue(dialogTexts().contains("1.00"));
        tapInDialog(device, "action_button");
        until(device, () -> dialogTexts().contains("你已经是老用户了哦"));

        assertEquals(1, gateway.sent("sign.newUserGoldNum").size());
        assertEquals(1, gateway.sent("quota.newUserReceiveGold").size());
    }

    @Test
    public void claimedFodderGoesToFeedTheSheep() throws Exception {
        // With fodderInfo status INIT, the page offers the 立即领取 button waited for below, and the
        // claim dialog must show +10g.
        Play gateway = new Play()
                .reply("lottery.record.open.detail", "{success:true, activityId:'A1', activityType:'SINGLE_LOTTERY', openDetailStatus:'END_OPEN',"
                        + " systemTime:1000, luckyDetail:{luckyCode:'1234567'}, failRecordsNew:[{recordId:'F1', item:{itemId:'I3', title:'台灯'},"
                        + " lotteryCodeVoList:[{lotteryCode:'7654321'}]}],"
                        + " fodderInfo:{status:'INIT', realFodderNum:5, oldFodderNum:10, times:2.0, awardExpireTime:4102444800000}}")
                .reply("lottery.record.fodder.receive", "{success:true}");
        Device device = new Device().launch(null);
        Play.signIn();
        device.startApp("60000004", extras("activityId", "A1"));
        until(device, () -> device.texts().contains("立即领取"));

        withText(device, "ls_group_my_count", "立即领取").performClick();
        until(device, () -> dialogTexts().contains("+10g"));
        // The fodder request names the activity by A1, taken from the open-detail reply.
        assertEquals("A1", gateway.sent("lottery.record.fodder.receive").get(0).getString("activityId"));
        // The dialog is closed first so the 去喂羊 button behind it can be found and tapped.
        tapInDialog(device, "dialog_close_icon");
        withText(device, "ls_group_my_count", "去喂羊").performClick();
        device.pump(5);

        assertEquals(H5ContainerActivity.class, device.top().getClass());
        assertTrue(device.top().getIntent().getStringExtra("url").endsWith("/pages/pickAmount/index"));
    }
}
