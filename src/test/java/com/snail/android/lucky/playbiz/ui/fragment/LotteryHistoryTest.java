/*
 * Checks the group award history opened by GroupJumper.openGroupHistory against the replies Play
 * gives for group.record.userinfolist. The first test makes the first request fail, waits for the
 * empty page's retry button, and swaps in a one-record reply. It then reads the sent requests in
 * order: the failed first request, the retried page 1, and a page 2 asked for because the list
 * came back short. The second test shows that an empty group id leaves MainActivity on top and
 * sends nothing.
 */
package com.snail.android.lucky.playbiz.ui.fragment;

import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.launcher.MainActivity;
import com.snail.android.lucky.playbiz.Play;
import com.snail.android.lucky.playbiz.ui.LotteryHistoryActivity;
import com.snail.android.lucky.playbiz.util.GroupJumper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** GroupJumper.openGroupHistory shows a group's award history, ten records a page. */
@RunWith(RobolectricTestRunner.class)
public class LotteryHistoryTest {
    @After
    public void tearDown() {
        Play.close();
    }

    @Test
    public void failedFirstPageIsRetriedThenPagesFollow() throws Exception {
        // An $error reply with code 1002 makes the first page fail, which brings up the retry
        // button waited for below.
        Play gateway = new Play().reply("group.record.userinfolist", "{$error:{code:1002, msg:'网络不给力'}}");
        Device device = new Device().launch(null);

        GroupJumper.openGroupHistory("g1", "SINGLE_LOTTERY");
        // A few pump rounds let LotteryHistoryActivity start before the top activity is checked.
        device.pump(5);
        assertEquals(LotteryHistoryActivity.class, device.top().getClass());
        until(device, () -> !Play.all(device, "empty_page_main_btn").isEmpty());

        gateway.reply("group.record.userinfolist", "{success:true, activityName:'第12期', groupName:'100001队',"
                + " groupRecords:[{nickName:'红包羊', lotteryCode:'1111111', partTimeStr:'1小时前'}]}");
        // The tap happens only after the new reply is registered, so the retry gets the one-record
        // answer.
        device.tap("empty_page_main_btn");
        until(device, () -> device.texts().contains("100001队") && device.texts().contains("1小时前"));

        List<JSONObject> pages = gateway.sent("group.record.userinfolist");
        assertEquals("g1", pages.get(0).getString("lotteryGroupId"));
        assertEquals("SINGLE_LOTTERY", pages.get(0).getString("activityType"));
        assertEquals(10, pages.get(0).getIntValue("pageSize"));
        // Index 0 is the failed request and index 1 is the retry, which asks for page 1 again
        // instead of moving on.
        assertEquals(1, pages.get(1).getIntValue("pageNo"));
        until(device, () -> gateway.sent("group.record.userinfolist").size() > 2); // the short list asks for more
        assertEquals(2, gateway.sent("group.record.userinfolist").get(2).getIntValue("pageNo"));
    }

    @Test
    public void emptyGroupIdOpensNothing() throws Exception {
        Play gateway = new Play();
        Device device = new Device().launch(null);

        GroupJumper.openGroupHistory("", "SINGLE_LOTTERY");
        device.pump(5);

        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(gateway.sent("group.record.userinfolist").isEmpty());
    }
}
