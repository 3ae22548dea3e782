/*
 * Drives the draw button of the page opened by app 60000003 against canned Play replies. In the
 * first test a signed-in user draws once and the page reloads its info. An accelerometer event
 * sent through the Robolectric sensor shadow then triggers the team-up request. Replies are
 * registered before the device launches, and lottery.info is registered again mid-test so the
 * reload after the draw sees the new status. The other two tests cover a signed-out tap, which
 * must open the login screen and send no draw, and pressing back before drawing, which must raise
 * a stay-or-leave dialog whose left button finishes the page.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.playbiz.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** "0元抽奖" draws a code, then a shake of the phone teams the user up. */
@RunWith(RobolectricTestRunner.class)
public class TbkDrawTest {
    /**
     * String.format fills userLotteryInfoStatus first and lotteryRecordId second. For example,
     * INIT with an empty id gives the page before any draw, and GOING_LOTTERY with R1 gives the
     * page after one.
     */
    private static final String INFO = "{success:true, activityId:'A1', userLotteryInfoStatus:'%s', itemLotteryJudge:'NORMAL',"
            + " toast:'得一注抽奖码', lotteryRecord:{lotteryRecordId:'%s'},"
            + " item:{itemId:'598383265456', title:'保温杯', salePrice:'39.9', itemType:'TBK_GOODS'}}";

    @After
    public void tearDown() {
        Play.close();
    }

    @Test
    public void drawThenShakeIntoATeam() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer must be added to the shadowed sensor manager before the app starts;
        // otherwise getDefaultSensor below has no sensor to send the shake from.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Play gateway = new Play()
                .reply("lottery.info", String.format(INFO, "INIT", ""))
                .reply("lottery.lottery", "{success:true, lotteryCode:'1234567', lotteryRecordId:'R1'}")
                .reply("group.yaoyiyao", "{success:true, groupStatus:'GOING_GROUPED', groupQuota:'2', groupRecords:["
                        + "{userId:'u1', lotteryCode:'1111111', userShowInfoVo:{userId:'u1', nickName:'我自己'}},"
                        + "{userId:'u2', lotteryCode:'7654321', userShowInfoVo:{userId:'u2', nickName:'小羊'}}]}");
        Device device = new Device().launch(null);
        Play.signIn();
        List<String> drawnItems = new ArrayList<>();
        // Registered before launch so it sees every ACTION_LOTTERY_DID local broadcast. It records
        // each ITEM_ID, which lets the check after the draw show exactly one broadcast was sent,
        // for item 598383265456.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                drawnItems.add(intent.getStringExtra("ITEM_ID"));
            }
        }, new IntentFilter("ACTION_LOTTERY_DID"));
        device.startApp("60000003", extras("itemId", "598383265456", "activityId", "A1"));
        until(device, () -> device.texts().contains("0元抽奖"));

        // Swapped in before the tap, so the info reload that follows the draw returns
        // GOING_LOTTERY with record R1.
        gateway.reply("lottery.info", String.format(INFO, "GOING_LOTTERY", "R1"));
        View button = device.view("share_button_rt");
        button.performClick();
        button.performClick(); // a second tap at once is ignored
        until(device, () -> device.texts().contains("摇一摇"));
        assertTrue(device.texts().contains("保温杯")); // the reloaded page shows again
        // With the double tap above, a single lottery.lottery request shows that the second tap
        // was dropped.
        assertEquals(1, gateway.sent("lottery.lottery").size());
        assertEquals("[598383265456]", drawnItems.toString());

        device.pump(40); // a shake is a tap on the button: it must come 500 ms after the last one
        // Values 20, 0 and 9.8 on the three axes go to every listener registered on the
        // accelerometer; the page must treat this event as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{20f, 0f, 9.8f}).build());
        until(device, () -> device.texts().contains("小羊"));

        // The reloaded info carries record R1, and the team-up request must pass it as lotteryId.
        assertEquals("R1", gateway.sent("group.yaoyiyao").get(0).getString("lotteryId"));
        // The reply lists both u1 and u2, but only 小羊 is shown; the record named 我自己 is left out
        // of the team view.
        assertFalse(device.texts().contains("我自己"));
        assertEquals(7, ((ViewGroup) device.view("ls_lottory_code_list")).getChildCount()); // the teammate's code
        until(device, () -> device.texts().stream().anyMatch(t -> t.endsWith("s后自动收下"))); // teamed: the panel counts down
    }

    @Test
    public void signedOutDrawAsksToSignInFirst() throws Exception {
        Play gateway = new Play().reply("lottery.info", String.format(INFO, "INIT", ""));
        Device device = new Device().launch(null);
        device.startApp("60000003", extras("itemId", "598383265456", "activityId", "A1"));
        until(device, () -> device.texts().contains("0元抽奖"));

        // No wait follows the tap, so the login screen must already be on top when the tap
        // returns, before any draw could be sent.
        device.tap("share_button_rt");

        assertEquals(LoginActivity.class, device.top().getClass());
        assertTrue(gateway.sent("lottery.lottery").isEmpty());
    }

    @Test
    public void leavingBeforeDrawingIsAskedToStayOnce() throws Exception {
        // The Play is not kept in a variable because this test checks no requests.
        new Play().reply("lottery.info", String.format(INFO, "INIT", ""));
        Device device = new Device().launch(null);
        Play.signIn();
        device.startApp("60000003", extras("itemId", "598383265456", "activityId", "A1"));
        until(device, () -> device.texts().contains("0元抽奖"));
        Activity detail = device.top();

        device.back();
        assertTrue(Play.dialogTexts().contains("你还没有获得抽奖码"));
        Play.tapInDialog(device, "rl_left"); // "忍痛离开"

        // Leaving through the dialog's left button finishes the detail page rather than just
        // closing the dialog.
        assertTrue(detail.isFinishing());
    }
}
