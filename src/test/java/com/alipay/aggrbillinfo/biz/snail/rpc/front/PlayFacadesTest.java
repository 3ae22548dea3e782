/*
 * Checks two calls. The first is a lottery-info call made by name through the play pages'
 * PlaybizRpcService with a callback; the test reads its recorded request body. The second is a
 * free-get index call made through a blocking proxy of FreeGetRpc; the test reads its parsed
 * reply.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free.FreeGetIndexResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The lottery and activity facades, through the play pages' RPC service and the shared base. */
@RunWith(RobolectricTestRunner.class)
public class PlayFacadesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        TestSupport.clearGateway();
    }

    @Test
    public void lotteryInfoAndFreeGetIndexReachTheirOperations() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.lottery.info\":{\"success\":true},"
                + "\"alipay.mobile.aggrbillinfo.freeget.index\":{\"success\":true,\"freeGetRuleUrl\":\"https://r/\"}}");
        Device device = new Device().launch(null);
        int mark = TestSupport.mark();
        // Synchronized because the callback may run off the test thread.
        final List<BaseRpcResponse> results = Collections.synchronizedList(new ArrayList<BaseRpcResponse>());
        LotteryInfoRequest request = new LotteryInfoRequest();
        // Long ids are kept as strings and must appear unchanged in the body.
        request.itemId = "598383265456";
        request.activityId = "2021031800035382200";

        new PlaybizRpcService().sendRequest("lotteryInfo", request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse response) {
                results.add(response);
            }
        });
        TestSupport.until(device, () -> !results.isEmpty());

        JSONObject sent = JSONArray.parseArray(
                TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.lottery.info").get(0).body).getJSONObject(0);
        assertEquals("598383265456", sent.getString("itemId"));
        assertEquals("2021031800035382200", sent.getString("activityId"));
        // Never set on the request; the service adds TBK_GOODS itself.
        assertEquals("TBK_GOODS", sent.getString("type"));
        // Compares the exact class, so even a reply holding only success is parsed into a
        // LotteryInfoResponse.
        assertEquals(LotteryInfoResponse.class, results.get(0).getClass());

        // getRpcProxy gives a blocking proxy, so the reply is already parsed when index returns;
        // FreeGetRpc is not imported and so resolves from this package.
        FreeGetIndexResponse index = new RpcServiceBiz().getRpcProxy(FreeGetRpc.class).index(new BaseRequest());
        assertEquals("https://r/", index.freeGetRuleUrl);
        // The canned reply has no itemList, so the field stays null rather than becoming an empty
        // list.
        assertNull(index.itemList);
    }
}
