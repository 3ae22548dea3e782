/*
 * Opens micro-app 60000004 with extras and checks the draw result page built from
 * lottery.record.open.detail. An ended draw shows its header, the winning item and cities behind a
 * toggle, and it answers a screenshot broadcast by opening ShareActivity. A waiting draw counts
 * down from openTime against systemTime. Scrolling the user's record list to its end then asks
 * lottery.user.records for page 2 of size 10 and shows the record that comes back. Without an
 * activityId the page closes and nothing is sent.
 */
package com.snail.android.lucky.playbiz.ui;

import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.text;
import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.launcher.MainActivity;
import com.snail.android.lucky.playbiz.Play;
import com.snail.android.lucky.share.ShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Micro-app 60000004 shows a draw's lucky code and the user's records. */
@RunWith(RobolectricTestRunner.class)
public class LotteryResultsTest {
    /**
     * Seven city rows for the lucky code detail, in idx order.
     */
    private static final String CITIES = "[{city:'北京',idx:'1'},{city:'上海',idx:'2'},{city:'广州',idx:'3'},{city:'深圳',idx:'4'},"
            + "{city:'杭州',idx:'5'},{city:'成都',idx:'6'},{city:'武汉',idx:'7'}]";
    /**
     * One record; the four %d fill recordId, itemId, the title number and the last code digit, so
     * 3 gives F3, I3, a title ending in 3 and a code ending in 3.
     */
    private static final String RECORD = "{recordId:'F%d', item:{itemId:'I%d', title:'台灯%d'}, lotteryCodeVoList:[{lotteryCode:'765432%d'}]}";

    @After
    public void tearDown() {
        Play.close();
    }

    @Test
    public void endedDrawShowsTheCodeItsCitiesAndSharesAScreenshot() throws Exception {
        Play gateway = new Play().reply("lottery.record.open.detail", "{success:true, activityId:'2021031800035382200',"
                + " activityName:'第12期', activityType:'SINGLE_LOTTERY', openDetailStatus:'END_OPEN',"
                + " luckyDetail:{luckyCode:'1234567', luckyComputeDetails:" + CITIES + "},"
                + " successRecords:[{recordId:'S1', status:'SUCCESS', item:{itemId:'I1', title:'保温杯', salePrice:'39.9'},"
                + " lotteryCodeVoList:[{lotteryCode:'1234567', status:'SUCCESS'}]}]}");
        Device device = new Device().launch(null);
        device.startApp("60000004", extras("activityId", "2021031800035382200"));
        // Waits for the header, which joins activityName with a status suffix.
        until(device, () -> device.texts().contains("第12期 已开奖"));

        assertEquals("2021031800035382200", gateway.sent("lottery.record.open.detail").get(0).getString("activityId"));
        assertTrue(device.texts().contains("保温杯"));
        device.tap("lottery_code_detail_toggle");
        assertTrue(device.texts().containsAll(java.util.Arrays.asList("北京", "武汉")));

        // Sends the screenshot action as a local broadcast; the page must answer by opening
        // ShareActivity.
        LocalBroadcastManager.getInstance(device.top()).sendBroadcast(new Intent("com.snail.android.action.UserScreenShot"));
        device.pump(5);
        assertEquals(ShareActivity.class, device.top().getClass());
    }

    @Test
    public void waitingDrawCountsDownAndPagesRecordsByTen() throws Exception {
        StringBuilder records = new StringBuilder();
        // Ten records, exactly one full page of 10, so the list has more to ask for.
        for (int i = 0; i < 10; i++) {
            records.append(i == 0 ? "" : ",").append(String.format(RECORD, i, i, i, i));
        }
        // openTime is 3,600,000 ms after systemTime, so the countdown starts one hour out.
        long now = System.currentTimeMillis();
        Play gateway = new Play().reply("lottery.record.open.detail", "{success:true, activityId:'A1', activityType:'SINGLE_LOTTERY',"
                + " openDetailStatus:'WAIT_OPEN', openTime:" + (now + 3_600_000) + ", systemTime:" + now + ","
                + " luckyDetail:{luckyCode:''}, lotteryRecords:[" + records + "]}")
                .reply("lottery.user.records", "{success:true, lotteryRecords:[" + String.format(RECORD, 10, 10, 10, 0) + "]}");
        Device device = new Device().launch(null);
        device.startApp("60000004", extras("activityId", "A1"));
        until(device, () -> device.texts().contains("台灯0"));
        until(device, () -> "59".equals(text(device, "minute_text_rt"))); // an hour to go

        RecyclerView mine = (RecyclerView) Play.all(device, "rv").get(0);
        // Scrolls far past the end so that the list reaches its last row and loads more.
        mine.scrollBy(0, 100_000);
        until(device, () -> !gateway.sent("lottery.user.records").isEmpty());

        JSONObject page = gateway.sent("lottery.user.records").get(0);
        // pageNo 2 means the first ten records counted as page 1.
        assertEquals(2, page.getIntValue("pageNo"));
        assertEquals(10, page.getIntValue("pageSize"));
        until(device, () -> device.texts().contains("台灯10"));
    }

    @Test
    public void withoutAnActivityIdThePageCloses() throws Exception {
        Play gateway = new Play();
        Device device = new Device().launch(null);

        // Only memberUserId is given; without activityId the page closes before loading.
        device.startApp("60000004", extras("memberUserId", "u2"));

        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(gateway.sent("lottery.record.open.detail").isEmpty());
    }
}
