/*
 * Paged request filtering orders by a status string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;

public class OrderListRequest extends BasePageRequest {
    /** 订单状态 */
    public String orderStatus;
}
