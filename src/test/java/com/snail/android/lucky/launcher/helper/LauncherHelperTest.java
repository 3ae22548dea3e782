package com.snail.android.lucky.launcher.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.SignInRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignListResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.launcher.request.GoodsRpcService;
import com.snail.android.lucky.launcher.rpc.LauncherRpcServiceBiz;
import com.snail.android.lucky.launcher.util.UriBundleUtil;
import com.snail.android.lucky.offline.pkg.OfflinePackageVersion;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** L14: the launcher's RPC dispatchers and small helpers. */
@RunWith(RobolectricTestRunner.class)
public class LauncherHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    @Test
    public void dispatchersCallTheirOperationsAndHelpersParse() {
        Device device = new Device().launch(null);
        AtomicReference<BaseRpcResponse> list = new AtomicReference<>();
        new LauncherRpcServiceBiz().doSignListAndCategoriesRequest(new BaseRequest(), list::set);
        AtomicReference<BaseRpcResponse> unknown = new AtomicReference<>(new BaseRpcResponse());
        new GoodsRpcService().dispatchRpc("noSuchAction", new BaseRequest(), unknown::set);
        device.pump(3);

        assertEquals("1234567", ((SignListResponse) list.get()).luckyCode);
        assertEquals(null, unknown.get());

        assertEquals(0, LauncherHelper.parseIntOrZero("abc"));
        assertEquals(4, LauncherHelper.parseIntOrZero("4"));
        Bundle query = UriBundleUtil.parseQueryParams(Uri.parse("wisheep://x/startApp?appId=60000003&itemId=1&itemId=2"));
        assertEquals("60000003", query.getString("appId"));
        assertEquals("1", query.getString("itemId"));
        assertArrayEquals(new String[]{"20200714_0.0.0.291", "20201119_0.0.0.208"}, OfflinePackageVersion.getPackages());
    }

    @Test
    public void signInAnsweredWithAnExpiredLoginLogsOutAndAsksForLogin() throws Exception {
        JSONObject data;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("gateway/sample.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        data.put("alipay.mobile.aggrbillinfo.sign.signIn", JSON.parseObject("{success: false, errorCode: '1010'}"));
        File file = folder.newFile("gateway.json");
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(RpcGateway.DATA_PROPERTY, file.getPath());
        AccountService account = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(AccountService.class.getName());
        account.saveUserId("u1");
        account.saveToken("t1");
        Device device = new Device().launch(null);

        new GoodsRpcService().signIn2(new SignInRequest(), null);
        device.pump(5);

        assertFalse(account.isLogin());
        assertTrue(device.top() instanceof LoginActivity);
    }
}
