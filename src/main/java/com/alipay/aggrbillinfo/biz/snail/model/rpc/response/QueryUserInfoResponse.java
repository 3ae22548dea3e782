package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * Description: 查询用户信息
 */
public class QueryUserInfoResponse extends BaseRpcResponse {
    /**
     * 用户认证标识
     */
    public String queryUserId;

    /**
     * 会员编号
     */
    public String memberNo;
}
