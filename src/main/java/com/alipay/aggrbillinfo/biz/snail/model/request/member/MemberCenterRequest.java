/*
 * Member center request that adds one optional member-level filter to the BaseRequest fields.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.member;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class MemberCenterRequest  extends BaseRequest {
    /**
     * 会员等级 不填表示全部等级
     */
    public String memberLevel;
}
