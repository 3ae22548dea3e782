/*
 * Carries the detail view of one free-get item: the user, the order, the item, the assist amount,
 * the rule link and the list of steps. Three fields start with defaults, so a reply that sets
 * nothing allows the first assist, disallows the red bag and cannot be bought. The object and list
 * fields stay null until the builder fills them.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetAssistAmountVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetTransVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class FreeGetDetailResponse extends BaseRpcResponse {
    /**
     * UserId
     */
    public String userId;
    /**
     * 是否可以助力
     */
    public boolean canFirstAssist = true;

    /**
     * 是否可以使用红包
     */
    public boolean canUseRedBag = false;
    /**
     * 订单号
     */
    public String orderId;
    /**
     * 购买按钮状态，默认 CAN_NOT_BUY：不可购买
     */
    public String buyStatus = "CAN_NOT_BUY";
    /**
     * 商品详情
     */
    public FreeGetItemVo itemVo;
    /**
     * 助力信息
     */
    public FreeGetAssistAmountVo assistAmountVo;
    /**
     * 规则地址
     */
    public String ruleUrl;
    /**
     * 免费流程
     */
    public List<FreeGetTransVo> transVos;
}
