/*
 * Drives the phone login through the account screens' RPC wrapper against a gateway given canned
 * replies by operation name. It then checks both directions: the request body recorded for the
 * loginByPhone operation, and the LoginResponse handed to the callback.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.LoginByPhoneRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LoginResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The account facades, through the account screens' RPC wrapper. */
@RunWith(RobolectricTestRunner.class)
public class AccountFacadesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Runs after every test so that one test's canned replies and recorded calls cannot carry
        // into the next.
        TestSupport.clearGateway();
    }

    @Test
    public void loginByPhoneSendsTheCodeCheckAndParsesTheLogin() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.user.loginByPhone\":"
                + "{\"success\":true,\"loginToken\":\"t\",\"snailUserVo\":{\"userId\":\"u\"}}}");
        Device device = new Device().launch(null);
        // Taken after launch, so calls(mark, ...) below looks only at calls made from here on.
        int mark = TestSupport.mark();
        // The callback may fire off the test thread, so the list is synchronized; until() keeps
        // pumping the device until the list holds a result.
        final List<BaseRpcResponse> results = Collections.synchronizedList(new ArrayList<BaseRpcResponse>());
        LoginByPhoneRequest request = new LoginByPhoneRequest();
        request.phoneNum = "13800000000";
        request.identifyingCode = "1234";

        new RpcServiceBiz().loginByPhone(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse response) {
                results.add(response);
            }
        });
        TestSupport.until(device, () -> !results.isEmpty());

        // The recorded body is a JSON array whose first element is the request object.
        JSONObject sent = JSONArray.parseArray(
                TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.user.loginByPhone").get(0).body).getJSONObject(0);
        assertEquals("13800000000", sent.getString("phoneNum"));
        assertEquals("1234", sent.getString("identifyingCode"));
        // The test never sets phoneNumType; the wrapper itself adds CODE_CHECK.
        assertEquals("CODE_CHECK", sent.getString("phoneNumType"));
        // The cast holds because the loginByPhone reply is parsed into a LoginResponse; "t" and
        // "u" come straight from the canned reply given to the gateway.
        LoginResponse login = (LoginResponse) results.get(0);
        assertEquals("t", login.loginToken);
        assertEquals("u", login.snailUserVo.userId);
    }
}
