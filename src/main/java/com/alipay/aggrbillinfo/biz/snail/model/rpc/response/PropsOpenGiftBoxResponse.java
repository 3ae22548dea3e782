/*
 * Returns the next gift box and a list of recommended cards. Both stay null until the producer
 * assigns them.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class PropsOpenGiftBoxResponse extends BaseRpcResponse {
    /**
     * 下一个礼包信息
     */
    public PropsGiftBoxVo nextGiftBox;
    /**
     *  推荐卡券
     */
    public List<PropsCardVo> recommendCards;
}
