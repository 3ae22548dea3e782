package com.snail.android.lucky.square.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** S9: the lucky-share square micro-app opens on the asked tab and offers the recommended share once. */
@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    @Test
    public void latestSceneOpensLatestAndTheRecommendationOnceWhileLowerCaseOpensHot() throws Exception {
        gateway("{\"alipay.mobile.aggrbillinfo.share.square\": {\"success\": true,"
                + " \"shareSquareInfo\": {\"hotSubtitle\": \"大家都在看\", \"latestSubtitle\": \"刚刚晒出\"},"
                + " \"recommendShareInfo\": {\"recommendShare\": true, \"lotteryRecordId\": \"lr-9\"},"
                + " \"shareRecords\": [{\"shareRecordId\": \"s1\", \"shareContent\": \"中了一个保温杯\","
                + " \"userShowInfoVo\": {\"userId\": \"u1\", \"nickName\": \"阿福\"}}]}}");
        Device device = new Device().launch(null);

        int before = RpcGateway.calls().size();
        device.startApp("60000006", scene("LATEST"));
        assertEquals(SquareActivity.class, device.top().getClass());
        waitFor(device, () -> device.texts().contains("中了一个保温杯"));
        assertTrue(device.view("tv_latest_tab_name").isSelected());
        assertFalse(device.view("tv_hot_tab_name").isSelected());
        assertTrue(squareCallsSince(before).get(0).contains("\"bizScene\":\"LATEST\""));
        assertTrue(squareCallsSince(before).get(0).contains("\"topLuckyRecordId\":\"r9\""));
        // page 1 is asked once: the empty list's footer does not ask for it again while it loads
        assertEquals(1, squareCallsSince(before).stream()
                .filter(b -> b.contains("\"bizScene\":\"LATEST\"") && b.contains("\"pageNo\":1,")).count());
        assertTrue(device.texts().contains("刚刚晒出"));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        clickText(prompt.getWindow().getDecorView(), "去晒奖");
        waitFor(device, () -> device.top() instanceof H5ContainerActivity);
        assertEquals("lr-9", device.top().getIntent().getStringExtra("lotteryRecordId"));

        before = RpcGateway.calls().size();
        device.startApp("60000006", scene("latest"));
        assertEquals(SquareActivity.class, device.top().getClass());
        waitFor(device, () -> device.view("v_go_share_lucky").isShown());
        assertTrue(device.view("tv_hot_tab_name").isSelected());
        assertTrue(squareCallsSince(before).get(0).contains("\"bizScene\":\"HOT\""));
        assertFalse(squareCallsSince(before).toString().contains("r9"));
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
    }

    private static Bundle scene(String scene) {
        Bundle bundle = new Bundle();
        bundle.putString("scene", scene);
        bundle.putString("topLuckyRecordId", "r9");
        return bundle;
    }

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

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent(); // the row or chip around the text takes the tap
        }
        view.performClick();
    }

    /** The sample replies (they fill home) with these on top. */
    private void gateway(String json) throws Exception {
        JSONObject data;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("gateway/sample.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        data.putAll(JSON.parseObject(json));
        File file = folder.newFile();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(RpcGateway.DATA_PROPERTY, file.getPath());
    }

    /** Lets time pass (up to 10 s of device time) until the condition holds. */
    private static void waitFor(Device device, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !holds(condition); i++) {
            device.pump(1);
        }
        assertTrue(holds(condition));
    }

    private static boolean holds(java.util.function.BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false; // not shown yet
        }
    }
}
