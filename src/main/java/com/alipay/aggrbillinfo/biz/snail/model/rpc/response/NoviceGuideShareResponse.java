package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.GuideShareVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Description: 新用户指导分享列表返回
 */
public class NoviceGuideShareResponse extends BaseRpcResponse {
    /**
     * 总抽奖汪汪力数
     */
    public String totalLottery;

    /**
     * 分享列表
     */
    public List<GuideShareVo> shareRecords;
}
