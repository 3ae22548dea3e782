package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 通用设置提交请求
 */
public class GeneralSettingSwitchRequest extends BaseRequest{
    /**
     * 业务类型
     */
    public String bizType;

    /**
     * 状态
     */
    public String status;

}
