/*
 * Request naming an activity and a task, plus an external business order number. Each field is a
 * public String that this class does not check.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: ConfigureActivityTaskReportRequest  用于提交任务填充数据
 */
public class ConfigureActivityTaskReportRequest extends BaseRequest {

    public String activityId;
    /**
     * 任务id
     */
    public String taskId;
    /**
     * 第三方业务订单号
     */
    public String outBizNo;
}
