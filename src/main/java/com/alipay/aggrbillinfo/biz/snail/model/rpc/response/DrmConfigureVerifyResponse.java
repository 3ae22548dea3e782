package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 配置校验
 */
public class DrmConfigureVerifyResponse extends BaseRpcResponse {

}
