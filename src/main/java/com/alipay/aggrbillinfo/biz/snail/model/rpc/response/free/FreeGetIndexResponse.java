/*
 * Bundles what the free-get index page needs: an optional popup, the item the user already joined,
 * the rule link, the item list and friends who got items free. Every field is public and starts
 * null, so readers must handle a missing popup or a missing list.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetIndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetPopupVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetSuccessUserVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class FreeGetIndexResponse extends BaseRpcResponse {
    /**
     * 弹框信息
     */
    public FreeGetPopupVo popupInfo;
    /**
     * 参与活动商品详情
     */
    public FreeGetItemVo participateItem;
    /**
     * 活动规则链接
     */
    public String freeGetRuleUrl;
    /**
     * 商品列表
     */
    public List<FreeGetIndexItemVo> itemList;
    /**
     * 成功获免好友
     */
    public List<FreeGetSuccessUserVo> freeSuccessList;
}
