/*
 * Returns one configuration value as a raw JSON string for the caller to parse.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class MicroConfResponse extends BaseRpcResponse {

    /**
    * 配置值JSON
    */
    public String valueJson;
}
