/*
 * Request giving the type of choice page and the ID chosen on it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class AddressChoiceRequest extends BaseRequest {
    /**
     * 选择页面类型
     */
    public String choiceType;
    /**
     * 选择的ID
     */
    public String choiceId;
}
