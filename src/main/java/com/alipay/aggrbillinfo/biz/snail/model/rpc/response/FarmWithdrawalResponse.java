/*
 * RPC response listing farm withdrawal entries as value objects; the list is null unless assigned.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.FarmWithdrawalVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class FarmWithdrawalResponse extends BaseRpcResponse {

    public List<FarmWithdrawalVo> withdrawalList;
}
