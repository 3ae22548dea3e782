package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivitySimpleVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: 投票首页
 */
public class ConfigureActivityListResponse extends BaseRpcResponse {
    /**
     * 总数
     */
    public Long total;

    /**
     * 活动列表
     */
    public List<ConfigureActivitySimpleVo> activityList;

}
