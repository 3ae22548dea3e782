/*
 * Sends two calls through different services and checks that each reaches its own operation: the
 * home feed's GoodsRpcService dispatches "goodsList" and the shared SnailCommonRpcServiceBiz asks
 * for user info. Both calls share one callback and one results list, so their replies arrive in no
 * fixed order and are told apart by type.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.GoodsIndexListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SearchGoodsListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.launcher.request.GoodsRpcService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The goods and assets facades, through the home feed's and the shared RPC services. */
@RunWith(RobolectricTestRunner.class)
public class GoodsFacadesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by both calls; synchronized because the callbacks may come on another thread.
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
    public void mallListAndQuotaUserInfoReachTheirOperations() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.mall.list\":{\"success\":true,"
                + "\"itemVoList\":[{\"itemId\":\"i1\",\"title\":\"保温杯\"}]}}");
        Device device = new Device().launch(null);
        // Marked after launch so that only this test's calls are counted.
        int mark = TestSupport.mark();
        GoodsIndexListRequest request = new GoodsIndexListRequest();
        request.pageNo = 1L;
        request.pageSize = 20L;

        new GoodsRpcService().dispatchRpc("goodsList", request, callBack);
        new SnailCommonRpcServiceBiz().doUserInfoRequest(new BaseRequest(), callBack);
        // Waits for both replies, since which one arrives first is not fixed.
        TestSupport.until(device, () -> results.size() == 2);

        JSONObject sent = JSONArray.parseArray(
                TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.mall.list").get(0).body).getJSONObject(0);
        // pageNo and pageSize are longs on the request but are written as plain JSON numbers, so
        // getIntValue reads 1 and 20.
        assertEquals(1, sent.getIntValue("pageNo"));
        assertEquals(20, sent.getIntValue("pageSize"));
        // Only the call count is checked here; no reply for quota.userinfo is set above, so the
        // "30" checked below comes from the gateway itself.
        assertEquals(1, TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.quota.userinfo").size());
        // Any reply that is not a SearchGoodsListResponse is cast to UserAssetInfoResponse, so a
        // reply of a third type fails with a ClassCastException instead of passing.
        for (BaseRpcResponse response : results) {
            if (response instanceof SearchGoodsListResponse) {
                assertEquals("保温杯", ((SearchGoodsListResponse) response).itemVoList.get(0).title);
            } else {
                assertEquals("30", ((UserAssetInfoResponse) response).goldNumStr);
            }
        }
        // Confirms that no further reply came in after the wait for two.
        assertEquals(2, results.size());
    }
}
