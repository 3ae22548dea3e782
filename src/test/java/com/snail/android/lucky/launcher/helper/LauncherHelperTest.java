/*
 * Calls the launcher's RPC dispatchers directly, outside any screen, and reads their answers
 * through AtomicReference callbacks after pumping the device. doSignListAndCategoriesRequest
 * answers with a SignListResponse. An unknown action on GoodsRpcService answers null. The test
 * also checks parseIntOrZero, query parsing where a repeated key keeps its first value, and the
 * offline package list. Finally, a signIn that fails with errorCode 1010 must log the user out and
 * open LoginActivity.
 */
package com.snail.android.lucky.launcher.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.alipay.aggrbillinfo.biz.snail.model.request.SignInRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignListResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.TestSupport;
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

import java.util.concurrent.atomic.AtomicReference;

/** The launcher's RPC dispatchers and small helpers. */
@RunWith(RobolectricTestRunner.class)
public class LauncherHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    @Test
    public void dispatchersCallTheirOperationsAndHelpersParse() {
        Device device = new Device().launch(null);
        AtomicReference<BaseRpcResponse> list = new AtomicReference<>();
        new LauncherRpcServiceBiz().doSignListAndCategoriesRequest(new BaseRequest(), list::set);
        // The reference is seeded non-null, so the null asserted below shows that the callback ran
        // with null, not that it never ran.
        AtomicReference<BaseRpcResponse> unknown = new AtomicReference<>(new BaseRpcResponse());
        new GoodsRpcService().dispatchRpc("noSuchAction", new BaseRequest(), unknown::set);
        device.pump(3);

        // The luckyCode "1234567" comes from the gateway's unscripted sign-list reply.
        assertEquals("1234567", ((SignListResponse) list.get()).luckyCode);
        assertEquals(null, unknown.get());

        // Non-numeric input yields 0 instead of throwing.
        assertEquals(0, LauncherHelper.parseIntOrZero("abc"));
        assertEquals(4, LauncherHelper.parseIntOrZero("4"));
        // itemId appears twice, and the Bundle holds the first value, "1".
        Bundle query = UriBundleUtil.parseQueryParams(Uri.parse("wisheep://x/startApp?appId=60000003&itemId=1&itemId=2"));
        assertEquals("60000003", query.getString("appId"));
        assertEquals("1", query.getString("itemId"));
        // Each entry begins with one of the H5 app ids used by the tabs, 20200714 and then
        // 20201119, followed by '_' and a version.
        assertArrayEquals(new String[]{"20200714_0.0.0.291", "20201119_0.0.0.208"}, OfflinePackageVersion.getPackages());
    }

    @Test
    public void signInAnsweredWithAnExpiredLoginLogsOutAndAsksForLogin() throws Exception {
        TestSupport.gateway(folder.getRoot(),
                "{'alipay.mobile.aggrbillinfo.sign.signIn': {success: false, errorCode: '1010'}}");
        TestSupport.logIn("u1", "t1");
        AccountService account = TestSupport.account();
        Device device = new Device().launch(null);

        // The callback is null, so the logout and the login screen must come from the dispatcher
        // itself.
        new GoodsRpcService().signIn(new SignInRequest(), null);
        device.pump(5);

        assertFalse(account.isLogin());
        assertTrue(device.top() instanceof LoginActivity);
    }
}
