package com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LuckyComputeDetailVo;

import java.util.List;

/**
 * 幸运儿对象
 */
public class LotteryOpenDetailLuckyDetail {

    /**
     * lucky编码
     */
    public String                                 luckyCode;

    /**
     * 抽奖幸运值详情
     */
    public List<LuckyComputeDetailVo> luckyComputeDetails;

}
