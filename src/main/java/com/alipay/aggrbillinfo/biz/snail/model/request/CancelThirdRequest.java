/*
 * Adds one string field, thirdType, to the inherited BaseRequest fields.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 注销第三方身份
 */
public class CancelThirdRequest extends BaseRequest {
    public String thirdType;
}
