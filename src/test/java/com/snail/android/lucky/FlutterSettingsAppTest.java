package com.snail.android.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.activities.SettingsActivity;
import com.snail.android.lucky.launcher.MainActivity;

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

/** L11: micro-app 80000001 opens the settings; without Flutter libraries the native screen. */
@RunWith(RobolectricTestRunner.class)
public class FlutterSettingsAppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    @Test
    public void withoutFlutterTheNativeSettingsCheckTheVersionAndLogOut() throws Exception {
        serve("{'alipay.mobile.aggrbillinfo.client.version.upgrade': {success: true, status: 202,"
                + " latestVersion: '2.0.0', memo: '更快更稳', url: 'https://x/app.apk', extInfo: '{}'}}");
        AccountService account = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(AccountService.class.getName());
        account.saveUserId("u1");
        account.saveToken("t1");
        Device device = new Device().launch(null);

        device.startApp("80000001", null);
        assertEquals(SettingsActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("设置"));
        assertEquals("1.0", ((TextView) device.view("version")).getText().toString());
        assertEquals(View.VISIBLE, device.view("new_version_tip").getVisibility());

        device.tap("update_row");
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("1.0.0", ((TextView) device.view("version")).getText().toString());
        upgrade.dismiss();

        device.tap("logout_row");
        assertEquals(MainActivity.class, device.top().getClass());
        assertFalse(account.isLogin());
    }

    /** The sample gateway data with these entries put over it. */
    private void serve(String entries) throws Exception {
        JSONObject data;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("gateway/sample.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        data.putAll(JSON.parseObject(entries));
        File file = folder.newFile("gateway.json");
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(RpcGateway.DATA_PROPERTY, file.getPath());
    }
}
