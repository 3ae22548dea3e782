package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityTaskVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: 活动任务详情
 */
public class ConfigureActivityDetailResponse extends BaseRpcResponse {
    /**
     * 任务列表
     */
    public List<ConfigureActivityTaskVo> taskList;

    /**
     * 活动
     */
    public ConfigureActivityVo configureActivity;

    /**
     * 活动官方状态
     */
    public String activityOfficialStatus;
}
