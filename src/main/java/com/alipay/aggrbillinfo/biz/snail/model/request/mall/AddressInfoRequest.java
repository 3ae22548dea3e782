/*
 * Looks up one saved user address by its address id string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class AddressInfoRequest extends BaseRequest {

    /**
     * 地址ID
     */
    public String addressId;
}
