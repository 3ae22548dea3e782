/*
 * Paged request for quota assets, filtered by one asset type code; paging fields come from
 * BasePageRequest.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.quota;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;

public class QuotaListRequest extends BasePageRequest {
    /**
     *  资产类型 4--集存袋,5--畅聊卡,6--卖好礼红包卡,7--消费券,8--支付红包,10--爱心卡
     */
    public String assetType;
}
