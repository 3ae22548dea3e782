/*
 * Starts app 60000003 with the showNewUserGuide extra set, taps the draw button, and checks three
 * things: the detail page shows seven code cells that all read 8, the page finishes itself, and
 * the results page receives the guide flag. The RPC call log and the Play gateway are both read
 * after the tap, and neither may hold a lottery request, so the guided draw needs no server at
 * all.
 */
package com.snail.android.lucky.playbiz.ui.detail;

import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.playbiz.Play;
import com.snail.android.lucky.playbiz.ui.LotteryResultsActivity;
import com.snail.android.lucky.ui.LSLotteryCodeList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new-user guide draws the canned code 8888888 without the server, then opens the results. */
@RunWith(RobolectricTestRunner.class)
public class NewUserGuideTest {
    @After
    public void tearDown() {
        // Each test builds its own Play, and JUnit runs this after every test whether or not it
        // failed.
        Play.close();
    }

    @Test
    public void guidedDrawShowsTheCannedCodeThenTheResults() throws Exception {
        Play gateway = new Play();
        Device device = new Device().launch(null);
        // The count is taken here so the final check covers only calls made while opening and
        // tapping the guided page, not calls made earlier.
        int callsBefore = RpcGateway.calls().size();
        Bundle guide = new Bundle();
        guide.putBoolean("showNewUserGuide", true);
        device.startApp("60000003", guide);
        until(device, () -> device.texts().contains("0元抽奖"));
        Activity detail = device.top();

        device.tap("share_button_rt");
        until(device, () -> device.top() instanceof LotteryResultsActivity);

        // The code list is looked up in the window of the detail activity saved before the tap,
        // because the results page is now on top.
        LSLotteryCodeList code = (LSLotteryCodeList) Play.all(detail.getWindow().getDecorView(), "code_loading_code_list").get(0);
        assertEquals(7, code.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertEquals("8", ((TextView) code.getChildAt(i).findViewById(R.id.tv_code)).getText().toString());
        }
        assertTrue(device.top().getIntent().getBooleanExtra("showNewUserGuide", false));
        assertTrue(detail.isFinishing());
        // The filter matches any operation type that contains .lottery., so no lottery RPC of any
        // kind may be sent during the guided flow.
        assertTrue(RpcGateway.calls().subList(callsBefore, RpcGateway.calls().size()).stream()
                .noneMatch(c -> c.operationType.contains(".lottery.")));
        assertTrue(gateway.sent("lottery.info").isEmpty());
    }
}
