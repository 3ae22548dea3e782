/*
 * Opens the guess tab by tapping ll_two_content on the launched home, with guess.index scripted
 * through TestSupport.gateway. endSeconds is split into day, hour, minute and second fields, each
 * shown with two digits. The guessPopup for the earlier activity G0 shows GuessResultDialog, and
 * its detail link opens GuessResultsActivity for G0. A guess item opens LSFlutterFragmentActivity
 * with route guess_detail plus that item's activityId and itemType, and the rank image opens route
 * guess_top. An empty guessItemList shows the text 暂无竞猜活动.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.snail.android.lucky.Device;
import com.snail.android.lucky.activities.LSFlutterFragmentActivity;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.ui.fragment.home.guess.GuessResultDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guess tab: the running activity with its countdown, items and rank, my result popup. */
@RunWith(RobolectricTestRunner.class)
public class GuessListFragmentTest {
    private static final String GUESS_INDEX = "alipay.mobile.aggrbillinfo.guess.index";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    @Test
    public void guessTabCountsDownAndOpensItemsRankAndMyResult() throws Exception {
        // 1 day, 1 hour, 1 minute and 5 seconds left
        TestSupport.gateway(folder.getRoot(),
                "{'" + GUESS_INDEX + "': {success: true, activityName: '周末竞猜', endSeconds: 90065,"
                + " guessItemList: [{activityId: 'G1', itemType: '2', guessPartTxt: '12人已参与'}],"
                + " guessPopup: {activityId: 'G0', activityName: '上期竞猜', userPartStatus: 'SUCCESS', goldTotalWin: '20',"
                + " guessDetail: {guessContent: '大', luckyCode: '1234567'}, guessInfos: []}}}");
        Device device = new Device().launch(null);
        device.tap("ll_two_content");

        // Joins the four countdown fields into one string so that a failed match prints what was
        // shown.
        String shown = text(device, "guess_countdown_day") + " 天 " + text(device, "guess_countdown_hour") + ":"
                + text(device, "guess_countdown_minute") + ":" + text(device, "guess_countdown_second");
        // Seconds may read 00 to 05 because the countdown runs between the reply and the read,
        // while day, hour and minute stay 01.
        assertTrue(shown, shown.matches("01 天 01:01:0[0-5]"));

        // the privacy dialog of the first start may show before or after it
        Dialog result = TestSupport.dialogs(GuessResultDialog.class).get(0);
        assertTrue(result.isShowing());
        // The action button's text comes from the popup reply with userPartStatus SUCCESS.
        assertEquals("收下奖励", ((TextView) result.findViewById(R.id.guess_result_action)).getText().toString());
        result.findViewById(R.id.guess_result_detail).performClick();
        device.pump(10);
        assertEquals("com.snail.android.lucky.playbiz.ui.GuessResultsActivity", device.top().getClass().getName());
        // The results screen opens for the popup's activity G0, not for the running item G1.
        assertEquals("G0", device.top().getIntent().getStringExtra("activityId"));
        device.top().finish();
        device.pump(5);

        RecyclerView items = (RecyclerView) device.view("guess_item_list");
        // The first row holds item G1 with itemType '2', and the route's query repeats both
        // values.
        items.getChildAt(0).performClick();
        device.pump(10);
        assertEquals(LSFlutterFragmentActivity.class, device.top().getClass());
        assertEquals("guess_detail?activityId=G1&itemType=2", device.top().getIntent().getStringExtra("route"));
        device.top().finish();
        device.pump(5);

        device.tap("guess_rank_image");
        // The rank image opens the Flutter page with the bare route guess_top.
        assertEquals("guess_top", device.top().getIntent().getStringExtra("route"));
    }

    @Test
    public void noGuessItemsSayThereIsNoActivity() throws Exception {
        TestSupport.gateway(folder.getRoot(),
                "{'" + GUESS_INDEX + "': {success: true, activityName: '周末竞猜', guessItemList: []}}");
        Device device = new Device().launch(null);
        device.tap("ll_two_content");

        assertTrue(device.texts().contains("暂无竞猜活动"));
    }

    /**
     * Reads a TextView's text by its view id name.
     */
    private static String text(Device device, String id) {
        return ((TextView) device.view(id)).getText().toString();
    }
}
