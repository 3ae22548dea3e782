package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 后台查询发奖用户分页页面请求参数模型
 */
public class AwardOperatorRequest extends BaseRequest{

    /**
     * 页码
     */
    public int pageNo = 0;

    /**
     * 每页返回记录数
     */
    public int pageSize = 0;

    /**
     * 福利活动名称
     */
    public String activityName;

    /**
     * 口令码
     */
    public String lotteryCode;

    /**
     * 中奖人手机号码
     */
    public String userPhoneNumber;

    /**
     * 奖品状态
     */
    public String lotteryStatus;

    /**
     * 查询的用户id
     */
    public String queryUserId;

}
