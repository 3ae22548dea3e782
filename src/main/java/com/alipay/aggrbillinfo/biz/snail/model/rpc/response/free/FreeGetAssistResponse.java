/*
 * Carries the reply to an assist action. It holds only public string fields on top of the base RPC
 * response it extends, and it computes nothing.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class FreeGetAssistResponse extends BaseRpcResponse {
    /**
     * 助力后的Title
     */
    public String title;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 跳转按钮文案
     */
    public String buttonText;
    /**
     * 跳转地址
     */
    public String linkUrl;
    /**
     * 跳转类型
     */
    public String resType;
    /**
     * 头像地址
     */
    public String icon;
}
