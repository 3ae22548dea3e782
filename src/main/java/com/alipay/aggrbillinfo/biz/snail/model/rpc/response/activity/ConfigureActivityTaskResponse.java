/*
 * RPC response carrying, beyond the BaseRpcResponse fields, one list of activity task type
 * entries.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityTaskTypeVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: 任务列表
 */
public class ConfigureActivityTaskResponse extends BaseRpcResponse {

    /**
     * Has no initializer, so it stays null until a caller assigns it.
     */
    public List<ConfigureActivityTaskTypeVo> taskList;
}
