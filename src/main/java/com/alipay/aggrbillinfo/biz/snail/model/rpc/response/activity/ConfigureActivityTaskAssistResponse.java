package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * @description: 助力接口
 */
public class ConfigureActivityTaskAssistResponse extends BaseRpcResponse {
    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subTitle;

    /**
     * icon
     */
    public String icon;

    /**
     * 返回类型：PAGE，拆红包-async
     */
    public String resType;

    /**
     * 按钮文案
     */
    public String buttonText;
    /**
     * 链接
     */
    public String linkUrl;
}
