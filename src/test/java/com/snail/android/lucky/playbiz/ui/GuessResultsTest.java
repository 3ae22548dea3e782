/*
 * Opens micro-app 60000007 with an activityId extra and checks the page built from the
 * guess.record.open.detail reply. A full reply shows the count of right guesses and the gold given
 * out, one row per guess with its won gold or a miss, and city rows behind a code detail toggle. A
 * reply without the user's detail still shows the summary. An empty activityId closes the page
 * with no gateway call.
 */
package com.snail.android.lucky.playbiz.ui;

import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.snail.android.lucky.Device;
import com.snail.android.lucky.launcher.MainActivity;
import com.snail.android.lucky.playbiz.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Micro-app 60000007 shows a guess activity's lucky code and each of the user's guesses. */
@RunWith(RobolectricTestRunner.class)
public class GuessResultsTest {
    @After
    public void tearDown() {
        Play.close();
    }

    @Test
    public void guessResultsShowTheCodeCitiesAndEachGuess() throws Exception {
        // Two guesses, one GUESS_WIN with goldWin 20 and one GUESS_WRONG with goldWin 0, so both a
        // win row and a miss row must render; the seven cities feed the code detail.
        Play gateway = new Play().reply("guess.record.open.detail", "{success:true, activityId:'G1', activityName:'第3期猜猜',"
                + " openDetailStatus:'END_OPEN', userPartStatus:'SUCCESS', guessRightCount:'12', grantTotalGold:'300', goldTotalWin:'20',"
                + " guessDetail:{luckyCode:'7654321', guessContent:'大', luckyComputeDetails:[{city:'北京',idx:'7'},{city:'上海',idx:'6'},"
                + "{city:'广州',idx:'5'},{city:'深圳',idx:'4'},{city:'杭州',idx:'3'},{city:'成都',idx:'2'},{city:'武汉',idx:'1'}]},"
                + " guessInfos:[{guessStatus:'GUESS_WIN', itemTypeText:'大小', guessTypeText:'大', guessGold:'10', goldWin:'20'},"
                + "{guessStatus:'GUESS_WRONG', itemTypeText:'单双', guessTypeText:'单', guessGold:'5', goldWin:'0'}]}");
        Device device = new Device().launch(null);
        device.startApp("60000007", extras("activityId", "G1"));
        until(device, () -> device.texts().contains("第3期猜猜"));

        assertEquals("G1", gateway.sent("guess.record.open.detail").get(0).getString("activityId"));
        // The summary line comes from guessRightCount 12 and grantTotalGold 300; +20 is the
        // winning guess's goldWin.
        assertTrue(device.texts().containsAll(Arrays.asList("本期12人预言正确，共发出300羊奶", "恭喜你，预言正确",
                "大小：大", "+20", "单双：单", "没猜中")));
        // Tapping the toggle reveals the city list checked next.
        device.tap("lottery_code_detail_toggle");
        assertTrue(device.texts().containsAll(Arrays.asList("北京", "武汉")));
    }

    @Test
    public void anEndedGuessWithoutTheUsersDetailStillShowsItsResult() throws Exception {
        // No userPartStatus, guessDetail or guesses, only the activity-wide counts.
        new Play().reply("guess.record.open.detail", "{success:true, activityId:'G2', activityName:'第4期猜猜',"
                + " openDetailStatus:'END_OPEN', guessRightCount:'8', grantTotalGold:'160', guessInfos:[]}");
        Device device = new Device().launch(null);
        device.startApp("60000007", extras("activityId", "G2"));
        until(device, () -> device.texts().contains("第4期猜猜"));

        assertTrue(device.texts().contains("本期8人预言正确，共发出160羊奶"));
    }

    @Test
    public void emptyActivityIdClosesThePage() throws Exception {
        Play gateway = new Play();
        Device device = new Device().launch(null);

        // No until: the page must close straight away, leaving MainActivity on top.
        device.startApp("60000007", extras("activityId", ""));

        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(gateway.sent("guess.record.open.detail").isEmpty());
    }
}
