/*
 * Runs three facades in sequence against one gateway: an unread-count call dispatched by name, a
 * client data upload, and a report sent through a synchronous proxy. Each step waits for its own
 * reply before the next starts, so results.get(0) and results.get(1) belong to the first and
 * second calls.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.dataservice.report.ReportService;
import com.alipay.aggrbillinfo.biz.mgnt.report.ReportRequestPB;
import com.alipay.aggrbillinfo.biz.mgnt.report.ResultPB;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageUnReadCountResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.aggrbillinfo.common.model.DataUploadRequest;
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

/** The message, client-data and report facades. */
@RunWith(RobolectricTestRunner.class)
public class MessageFacadesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
    public void unreadCountDataUploadAndReportReachTheirOperations() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.client.data.upload\":{\"success\":true},"
                + "\"alipay.mobile.aggrbillinfo.report\":{\"resultStatus\":1000,\"errorCode\":\"\"}}");
        Device device = new Device().launch(null);
        int mark = TestSupport.mark();

        // No reply for "unreadCount" is set in the map above, so the asserted 3 is what the
        // gateway answers on its own.
        new GoodsRpcService().dispatchRpc("unreadCount", new BaseRequest(), callBack);
        // Waits for exactly one result so that index 0 below belongs to this call.
        TestSupport.until(device, () -> results.size() == 1);
        assertEquals(3, ((MessageUnReadCountResponse) results.get(0)).unReadNum);

        DataUploadRequest upload = new DataUploadRequest();
        upload.action = "ack";
        upload.page = "push";
        // This is the second callback to fire, hence results.get(1) and the wait for a size of 2.
        new SnailCommonRpcServiceBiz().doDataUploadRequest(upload, null, callBack);
        TestSupport.until(device, () -> results.size() == 2);
        assertTrue(results.get(1).success);
        // Parsed the same way as the other calls: the first element of a JSON array body.
        JSONObject sent = JSONArray.parseArray(
                TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.client.data.upload").get(0).body).getJSONObject(0);
        assertEquals("ack", sent.getString("action"));
        assertEquals("push", sent.getString("page"));

        ReportRequestPB report = new ReportRequestPB();
        report.type = "click";
        report.content = "c";
        // The proxy call blocks and returns the parsed ResultPB, so no until() is needed; 1000
        // comes from the canned reply.
        ResultPB result = new RpcServiceBiz().getRpcProxy(ReportService.class).report(report);
        assertEquals(Integer.valueOf(1000), result.resultStatus);
        // The body is checked as text for the serialized type field rather than parsed.
        assertTrue(TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.report").get(0).body.contains("\"type\":\"click\""));
    }
}
