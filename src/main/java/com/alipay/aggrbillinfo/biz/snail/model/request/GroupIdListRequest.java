package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

import java.util.List;

/**
 * 奖品组ID列表请求
 */
public class GroupIdListRequest extends BaseRequest{

    /**
     * 奖品组ID列表
     */
    public List<String> lotteryGroupIdList;

    /**
     * 活动ID
     */
    public String activityId;

}
