package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryGroupRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: 摇一摇 response
 */
public class YaoYiYaoResponse extends BaseRpcResponse {
    /**
     * 成团配额
     */
    public String groupQuota;
    /**
     * 成团状态
     */
    public String groupStatus;
    /**
     * 最近组团记录
     */
    public List<LotteryGroupRecordVo> groupRecords;

    /**
     * 拼团抽奖结果
     */
    public String groupLotteryStatus;

}
