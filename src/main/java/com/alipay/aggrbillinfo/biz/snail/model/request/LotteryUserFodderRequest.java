package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 *  用户某商品的饲料值
 */
public class LotteryUserFodderRequest extends BaseRequest{
    /**
     * 活动id
     */
    public String activityId;
}
