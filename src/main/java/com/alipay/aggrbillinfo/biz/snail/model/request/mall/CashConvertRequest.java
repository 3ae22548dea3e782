/*
 * Request carrying only the ID of one red bag.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class CashConvertRequest extends BaseRequest {

    public String redBagId;
}
