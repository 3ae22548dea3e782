/*
 * RPC response giving comma-separated push status values, together with a type and a template id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class AppMessagePushStatusResponse extends BaseRpcResponse {

    /**
     * 			ONLINE　上架；
     * 			UNSHELVE　下架；
     * 			","分割
     *
     */
    public String pushStatus;
    public String type;
    public String templateId;
}
