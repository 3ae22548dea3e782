/*
 * Response carrying display content: title, subtitle, button text, a background image and a click
 * URL. All of it is plain strings on top of BaseRpcResponse.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class CashConvertResponse extends BaseRpcResponse {
    /**
     * 标题
     */
    public String title;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 按钮文案
     */
    public String buttonText;
    /**
     * 背景图片
     */
    public String backGroupImg;
    /**
     * 跳转地址
     */
    public String clickUrl;

}
