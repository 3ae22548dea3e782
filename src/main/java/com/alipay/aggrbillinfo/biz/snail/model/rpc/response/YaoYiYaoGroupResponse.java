package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryGroupRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: YaoYiYao group
 */
public class YaoYiYaoGroupResponse extends BaseRpcResponse {

    /** Record before group */
    public List<LotteryGroupRecordVo> groupRecordList;

}
