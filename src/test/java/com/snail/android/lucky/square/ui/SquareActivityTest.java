/*
 * Drives the square micro-app through the device harness against a canned gateway response, and
 * checks which tab opens, what is sent and how often the recommendation prompt appears. The
 * gateway is stubbed once with a single square response. Each later check filters the recorded
 * calls by that operation from a remembered index, so every launch is judged only by its own
 * requests. The first launch uses the scene "LATEST" and expects the latest tab, the forwarded
 * record id and the prompt. The second uses "latest" and expects the hot tab, no record id and no
 * new prompt.
 */
package com.snail.android.lucky.square.ui;

import static com.snail.android.lucky.base.TestSupport.clickText;
import static com.snail.android.lucky.base.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The lucky-share square micro-app opens on the asked tab and offers the recommended share once. */
@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {
    /**
     * Gives the gateway stub a fresh root directory for each test, handed to TestSupport.gateway
     * below.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Undoes the gateway stub after each test so the next test starts without it.
     */
    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    @Test
    public void latestSceneOpensLatestAndTheRecommendationOnceWhileLowerCaseOpensHot() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.share.square\": {\"success\": true,"
                + " \"shareSquareInfo\": {\"hotSubtitle\": \"大家都在看\", \"latestSubtitle\": \"刚刚晒出\"},"
                + " \"recommendShareInfo\": {\"recommendShare\": true, \"lotteryRecordId\": \"lr-9\"},"
                + " \"shareRecords\": [{\"shareRecordId\": \"s1\", \"shareContent\": \"中了一个保温杯\","
                + " \"userShowInfoVo\": {\"userId\": \"u1\", \"nickName\": \"阿福\"}}]}}");
        Device device = new Device().launch(null);

        // Calls recorded before the launch; squareCallsSince reads only calls made from this index
        // on.
        int before = RpcGateway.calls().size();
        device.startApp("60000006", scene("LATEST"));
        assertEquals(SquareActivity.class, device.top().getClass());
        waitFor(device, () -> device.texts().contains("中了一个保温杯"));
        assertTrue(device.view("tv_latest_tab_name").isSelected());
        assertFalse(device.view("tv_hot_tab_name").isSelected());
        assertTrue(squareCallsSince(before).get(0).contains("\"bizScene\":\"LATEST\""));
        // The topLuckyRecordId from the launch bundle is forwarded in the first LATEST request.
        assertTrue(squareCallsSince(before).get(0).contains("\"topLuckyRecordId\":\"r9\""));
        // page 1 is asked once: the empty list's footer does not ask for it again while it loads
        assertEquals(1, squareCallsSince(before).stream()
                .filter(b -> b.contains("\"bizScene\":\"LATEST\"") && b.contains("\"pageNo\":1,")).count());
        assertTrue(device.texts().contains("刚刚晒出"));

        // The recommendation prompt must be the newest dialog, since the stub sets recommendShare
        // true.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        clickText(prompt.getWindow().getDecorView(), "去晒奖");
        waitFor(device, () -> device.top() instanceof H5ContainerActivity);
        // The prompt's button opens a web container carrying the stubbed lotteryRecordId, lr-9.
        assertEquals("lr-9", device.top().getIntent().getStringExtra("lotteryRecordId"));

        before = RpcGateway.calls().size();
        // Lower-case "latest" is not taken as LATEST: the hot tab is selected and the request
        // carries HOT without r9.
        device.startApp("60000006", scene("latest"));
        assertEquals(SquareActivity.class, device.top().getClass());
        waitFor(device, () -> device.view("v_go_share_lucky").isShown());
        assertTrue(device.view("tv_hot_tab_name").isSelected());
        assertTrue(squareCallsSince(before).get(0).contains("\"bizScene\":\"HOT\""));
        assertFalse(squareCallsSince(before).toString().contains("r9"));
        // Identity check that no newer dialog was shown, so the recommendation is offered only
        // once.
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
    }

    /**
     * Every launch carries the same topLuckyRecordId r9, so only the scene differs between the two
     * launches.
     */
    private static Bundle scene(String scene) {
        Bundle bundle = new Bundle();
        bundle.putString("scene", scene);
        bundle.putString("topLuckyRecordId", "r9");
        return bundle;
    }

    /**
     * Bodies of square calls recorded at or after index; with 5 calls before a launch and 8 after,
     * subList(5, 8) scans the 3 newest.
     */
    private static List<String> squareCallsSince(int index) {
        List<String> bodies = new ArrayList<>();
        List<RpcGateway.Call> calls = RpcGateway.calls();
        for (RpcGateway.Call call : calls.subList(index, calls.size())) {
            if (call.operationType.equals("alipay.mobile.aggrbillinfo.share.square")) {
                bodies.add(call.body);
            }
        }
        return bodies;
    }
}
