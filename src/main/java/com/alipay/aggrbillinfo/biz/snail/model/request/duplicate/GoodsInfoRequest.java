/*
 * Request identifying an activity and its type, an item and its type, and a member user ID. Every
 * field is a public String that stays null unless set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.duplicate;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class GoodsInfoRequest extends BaseRequest {
    /**
     * 抽奖活动id
     */
    public String activityId;
    /**
     * 活动类型
     */
    public String activityType;
    /**
     * 商品类型
     */
    public String itemType;
    /**
     * 商品id
     */
    public String itemId;
    /**
     * 用户userId
     */
    public String memberUserId;

}
