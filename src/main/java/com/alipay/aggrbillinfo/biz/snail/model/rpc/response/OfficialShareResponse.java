package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * Description: 官方活动页分享
 */
public class OfficialShareResponse extends BaseRpcResponse {
}
