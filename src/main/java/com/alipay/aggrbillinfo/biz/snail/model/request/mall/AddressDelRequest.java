/*
 * Request carrying the ID of the one address it targets.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class AddressDelRequest extends BaseRequest {

    /**
     * 地址ID
     */
    public String addressId;
}
