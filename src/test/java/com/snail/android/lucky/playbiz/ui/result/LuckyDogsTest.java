/*
 * Opens the results page of app 60000004 for a finished draw. Its reply holds one winner with a
 * gift box and a red-envelope group. The test switches the dks ViewPager to its second page and
 * taps three targets. The winner's item opens GoodsDetailActivity for u9 and I1, the group entry
 * opens LotteryHistoryActivity for g1, and the user row opens an H5 page for gift box gb2. A
 * NEBULANOTIFY_Gift_EVENT local broadcast for that box must then remove one user_info_layout row.
 * The second test shows that a reply without luckyDetail still lists its winner.
 */
package com.snail.android.lucky.playbiz.ui.result;

import static com.snail.android.lucky.playbiz.Play.all;
import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.playbiz.Play;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;
import com.snail.android.lucky.playbiz.ui.LotteryHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The "幸运儿" tab lists the winners; a winner, a group link and a gift box each open their page. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDogsTest {
    @After
    public void tearDown() {
        Play.close();
    }

    /** The last shown view with this id name: the winners tab is the second page. */
    private static View last(Device device, String idName) {
        List<View> views = all(device, idName);
        // Earlier matches can come from the first page, so index size-1 picks the winners page; an
        // id with no match throws IndexOutOfBoundsException here.
        return views.get(views.size() - 1);
    }

    @Test
    public void winnersOpenTheirGoodsGroupAndGiftBox() throws Exception {
        new Play().reply("lottery.record.open.detail", "{success:true, activityId:'A1', activityType:'SINGLE_LOTTERY',"
                + " openDetailStatus:'END_OPEN', luckTotalPerson:'2', luckyDetail:{luckyCode:'1234567'},"
                + " lotteryOpenDetailRedEnvelopeVo:{groupId:'g1', groupName:'100001队', title:'万人红包', numberText:'3人瓜分',"
                + " userVoList:[{userId:'u7', userShowInfoVo:{userId:'u7', nickName:'红包羊'}}]},"
                + " luckyDogsNew:[{userId:'u9', userShowInfoVo:{userId:'u9', nickName:'幸运羊'}, propsGiftBox:{giftBoxId:'gb2'},"
                + " item:{itemId:'I1', title:'保温杯', salePrice:'39.9', itemType:'TBK_GOODS'}, lotteryCodeVoList:[{lotteryCode:'1234567'}]}]}");
        Device device = new Device().launch(null);
        device.startApp("60000004", extras("activityId", "A1"));
        until(device, () -> device.texts().contains("幸运羊"));
        ViewPager tabs = (ViewPager) device.view("dks");
        // Index 1 is the winners tab. setCurrentItem only changes the page, so pump rounds follow
        // before the texts are read.
        tabs.setCurrentItem(1);
        device.pump(3);
        // The header joins luckTotalPerson 2 and groupName 100001队 from
        // lotteryOpenDetailRedEnvelopeVo into one line.
        assertTrue(device.texts().contains("本期2位幸运儿，100001队"));

        last(device, "item_info_layout").performClick();
        device.pump(10);
        assertEquals(GoodsDetailActivity.class, device.top().getClass());
        assertEquals("u9", device.top().getIntent().getStringExtra("memberUserId"));
        assertEquals("I1", device.top().getIntent().getStringExtra("itemId"));
        device.back();

        // Unlike the winner rows, the group entry is taken as the first match of its id.
        all(device, "show_info_area_rt").get(0).performClick();
        device.pump(10);
        assertEquals(LotteryHistoryActivity.class, device.top().getClass());
        assertEquals("g1", device.top().getIntent().getStringExtra("groupId"));
        device.back();

        last(device, "user_info_layout").performClick();
        device.pump(10);
        assertEquals(H5ContainerActivity.class, device.top().getClass());
        assertEquals("gb2", device.top().getIntent().getStringExtra("giftBoxId"));
        device.back();

        // The count is read before the broadcast, so the check below is relative to however many
        // user_info_layout rows both pages hold.
        int giftBoxes = all(device, "user_info_layout").size();
        // memberUserId u9 and giftBoxId gb2 match the winner's propsGiftBox, so the event refers
        // to the box opened above.
        Intent opened = new Intent("NEBULANOTIFY_Gift_EVENT").putExtra("memberUserId", "u9").putExtra("giftBoxId", "gb2");
        LocalBroadcastManager.getInstance(device.top()).sendBroadcast(opened);
        device.pump(3);
        assertEquals(giftBoxes - 1, all(device, "user_info_layout").size());
    }

    @Test
    public void anEndedDrawWithoutALuckyDetailStillListsItsWinners() throws Exception {
        // The reply leaves out luckyDetail entirely; the page must still fill the winners list
        // from luckyDogsNew.
        new Play().reply("lottery.record.open.detail", "{success:true, activityId:'A1', activityType:'SINGLE_LOTTERY',"
                + " openDetailStatus:'END_OPEN', luckTotalPerson:'1',"
                + " luckyDogsNew:[{userId:'u9', userShowInfoVo:{userId:'u9', nickName:'幸运羊'},"
                + " item:{itemId:'I1', title:'保温杯', salePrice:'39.9', itemType:'TBK_GOODS'}, lotteryCodeVoList:[{lotteryCode:'1234567'}]}]}");
        Device device = new Device().launch(null);
        device.startApp("60000004", extras("activityId", "A1"));
        until(device, () -> device.texts().contains("幸运羊"));
        assertTrue(device.texts().contains("幸运羊"));
    }
}
