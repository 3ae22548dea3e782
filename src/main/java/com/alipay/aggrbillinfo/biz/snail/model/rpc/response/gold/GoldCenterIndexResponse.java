/*
 * Home-page payload of the gold center: a list of items, sheep mood values and texts, a rule link
 * and gold amount strings for display.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold;

import com.alipay.aggrbillinfo.biz.snail.model.vo.gold.GoldItemVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class GoldCenterIndexResponse extends BaseRpcResponse {

    /**
     * Uses the same item view type as GoldCenterItemResponse, so both responses carry items in the
     * same shape.
     */
    public List<GoldItemVo> itemVoList;

    /**
     * Mood value kept as a plain string, separate from the copywriting texts below.
     */
    public String sheepMood;

    /**
     * 羊的内心话
     */
    public String sheepMoodCopywriting;

    /**
     * 弹窗心情文案
     */
    public String sheepMoodPopupsCopywriting;

    /**
     * 规则链接
     */
    public String ruleUrl;

    /**
     * 打金币数量
     */
    public String goldNumStr;

    /**
     * 兑现到支付宝钱包
     */
    public String goldToMoneyStr;

}
