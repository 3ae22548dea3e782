package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryOpenRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Description: 开奖记录查询结果返回
 */
public class LotteryOpenRecordResponse extends BaseRpcResponse {
    /*
     * 开奖记录列表
     */
    public List<LotteryOpenRecordVo> openRecords;
}
