/*
 * Sends requests through SnailCommonRpcServiceBiz and checks both the callback results and the
 * calls the gateway recorded. The first test checks that the stored log-in and the platform fields
 * are merged into the request body and headers, and that the call goes to the default gateway URL.
 * The second test checks that a reply with errorCode 1010 logs the account out and opens
 * LoginActivity. The third test seeds stored gateway error statistics. It then checks that a
 * failing call reports null to the callback and that the next call goes to GW_ALIPAY_DEFAULT. All
 * results go into one list through one callback, so each test counts entries to tell how many
 * requests have answered.
 */
package com.snail.android.lucky.base.api.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.PopUpReminderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.base.api.rpc.utils.RpcHelper;
import com.snail.android.lucky.base.api.utils.StorageUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Calls through the shared RPC base carry the base params and headers and always call back. */
@RunWith(RobolectricTestRunner.class)
public class SnailCommonRpcServiceBizTest {
    /**
     * Operation type the user-info request is recorded under.
     */
    private static final String QUOTA = "alipay.mobile.aggrbillinfo.quota.userinfo";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Entries may be null (see the gateway-error test), so the waits check the size rather than
     * the content.
     */
    private final List<BaseRpcResponse> results = Collections.synchronizedList(new ArrayList<BaseRpcResponse>());
    private final RpcServiceBiz.RpcCallBack callBack = new RpcServiceBiz.RpcCallBack() {
        @Override
        public void onResult(BaseRpcResponse response) {
            results.add(response);
        }
    };

    @After
    public void tearDown() {
        TestSupport.clearGateway();
    }

    @Test
    public void requestCarriesBaseParamsAndHeaders() {
        Device device = new Device().launch(null);
        // Done after launch, so the request reads this userId and token from the account service.
        TestSupport.logIn("u1", "t1");
        // The mark is taken after the log-in, so only this request's call is inspected.
        int mark = TestSupport.mark();

        new SnailCommonRpcServiceBiz().doUserInfoRequest(new BaseRequest(), callBack);
        TestSupport.until(device, () -> !results.isEmpty());

        // No overlay is set here, so the value comes from the sample gateway data.
        assertEquals("12", ((UserAssetInfoResponse) results.get(0)).availableQuota);
        RpcGateway.Call call = TestSupport.calls(mark, QUOTA).get(0);
        // The body is a JSON array whose first element is the request object with the base params
        // merged in.
        JSONObject body = JSONObject.parseArray(call.body).getJSONObject(0);
        assertEquals("u1", body.getString("userId"));
        assertEquals("t1", body.getString("token"));
        assertEquals("Android", body.getString("platform"));
        assertEquals("1.0.0", body.getString("clientVersion"));
        assertEquals("u1", call.headers.get("userId"));
        assertEquals("Android", call.headers.get("platform"));
        // With no stored gateway errors, the request uses the default gateway URL.
        assertEquals(RpcHelper.GW_URL_DEFAULT, call.gwUrl);
    }

    @Test
    public void invalidLoginLogsOutAndAsksToLogIn() throws Exception {
        Device device = new Device().launch(null);
        TestSupport.logIn("u1", "t1");
        // errorCode 1010 is the reply this test expects to trigger the log-out and the login
        // screen.
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.popup.remind.query\":"
                + "{\"success\":false,\"errorCode\":\"1010\",\"errorMsg\":\"登录失效\"}}");

        PopUpReminderRequest request = new PopUpReminderRequest();
        request.bizType = "SIGN_NOTIFY";
        new SnailCommonRpcServiceBiz().remindQuery(request, callBack);
        // Waits for both the callback and the login screen, because either may come first.
        TestSupport.until(device, () -> !results.isEmpty() && device.top() instanceof LoginActivity);

        // The callback still receives the failing response, not null.
        assertEquals("1010", results.get(0).errorCode);
        assertFalse(TestSupport.account().isLogin());
        assertEquals(LoginActivity.class, device.top().getClass());
    }

    @Test
    public void gatewayErrorsCallBackWithNullAndSwitchTheGateway() throws Exception {
        Device device = new Device().launch(null);
        TestSupport.gateway(folder.getRoot(), "{\"" + QUOTA + "\":{\"$error\":{\"code\":6,\"msg\":\"gateway down\"}}}");
        JSONObject errors = new JSONObject();
        // Seeded history: ten errors, the first 20 s and the last 10 s before now; together with
        // the failing call below, this is meant to tip RpcHelper into switching gateways.
        errors.put("firstTime", System.currentTimeMillis() - 20000);
        errors.put("lastTime", System.currentTimeMillis() - 10000);
        errors.put("errorCount", 10);
        // Stored before the requests, so RpcHelper finds it when it handles the failure.
        StorageUtils.setStorage(RpcHelper.KEY_GW_SERVER_ERROR_INFO, errors);
        int mark = TestSupport.mark();

        new SnailCommonRpcServiceBiz().doUserInfoRequest(new BaseRequest(), callBack);
        TestSupport.until(device, () -> results.size() == 1);
        new SnailCommonRpcServiceBiz().doUserInfoRequest(new BaseRequest(), callBack);
        TestSupport.until(device, () -> results.size() == 2);

        assertEquals(2, results.size());
        // A gateway failure still calls back, but with null.
        assertNull(results.get(0));
        List<RpcGateway.Call> calls = TestSupport.calls(mark, QUOTA);
        assertEquals(RpcHelper.GW_URL_DEFAULT, calls.get(0).gwUrl);
        // After the first failure, the second request already goes to the other gateway.
        assertEquals(RpcHelper.GW_ALIPAY_DEFAULT, calls.get(1).gwUrl);
        assertTrue(RpcHelper.shouldSwitchToAlipayGW());
    }
}
