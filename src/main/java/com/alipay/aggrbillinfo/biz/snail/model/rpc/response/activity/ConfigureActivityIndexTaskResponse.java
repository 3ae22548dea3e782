package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityIndexTaskVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: 首页任务
 */
public class ConfigureActivityIndexTaskResponse extends BaseRpcResponse {

    /**
     * 任务列表
     */
    public List<ConfigureActivityIndexTaskVo> taskList;
}
