package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.withdraw.WithdrawInfo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * 提现信息列表返回结果
 *
 **/
public class WithdrawInfoListResponse extends BaseRpcResponse {

    /**
     * 提现信息列表
     */
    public List<WithdrawInfo> withdrawInfos;
}
