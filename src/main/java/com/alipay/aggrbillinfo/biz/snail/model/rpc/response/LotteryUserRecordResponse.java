package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLotteryRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Description: 返回
 */
public class LotteryUserRecordResponse extends BaseRpcResponse {

    /*
     * 参与信息列表
     */
    public List<LotteryOpenDetailLotteryRecordVo> lotteryRecords;
}
