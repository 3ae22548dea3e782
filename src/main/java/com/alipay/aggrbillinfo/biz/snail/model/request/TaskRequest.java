package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 芝麻聚橱任务对象
 */
public class TaskRequest extends BaseRequest {
    /**
     * 任务Id
     */
    public  String taskId;
}
