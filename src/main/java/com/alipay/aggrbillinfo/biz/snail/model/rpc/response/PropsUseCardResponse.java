/*
 * Returns what using a prop card yields: a category, a query code, a contact and usage text, an
 * image, a Double benefit value and a popup text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class PropsUseCardResponse extends BaseRpcResponse {

    public String category;
    /**
     * 查询码
     */
    public String certificateCode;
    /**
     * 联系人
     */
    public String contact;
    /**
     * 使用说明
     */
    public String contactTxt;
    /**
     * 图片链接
     */
    public String imageUrl;
    /**
     * 可使用权益汪汪力数
     */
    public Double benefitValue;
    /**
     * 添加弹窗内容
     */
    public String toastTxt;
}
