/*
 * Equity search request with an optional equity type filter and a member level, over BaseRequest.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.member;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class SearchEquityRequest extends BaseRequest {
    /** 权益类型 如果不传查询代表所有类型权益*/
    public String equityType;

    /** 会员等级 */
    public String memberLevel;
}
