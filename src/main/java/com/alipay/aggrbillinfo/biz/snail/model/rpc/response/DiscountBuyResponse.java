/*
 * RPC response for a discount purchase: order, item and red bag ids, a buy URL and an action type.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class DiscountBuyResponse extends BaseRpcResponse {

    public String orderId;

    public String itemId;

    public String redBagId;

    public String buyUrl;

    public String actionType;
}
