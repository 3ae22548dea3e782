package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * @description: 保级返回信息
 */
public class ConfigureActivityPreserveResponse extends BaseRpcResponse {
    /**
     * 活动id
     */
    public String activityId;
}
