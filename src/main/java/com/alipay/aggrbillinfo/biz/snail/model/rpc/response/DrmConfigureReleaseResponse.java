package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 配置发布
 */
public class DrmConfigureReleaseResponse extends BaseRpcResponse {

}
