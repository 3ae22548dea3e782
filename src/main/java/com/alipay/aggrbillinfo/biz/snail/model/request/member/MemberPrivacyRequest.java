/*
 * Request that carries a list of per-item privacy switch values on top of the BaseRequest fields.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.member.PrivacyItemSwitchVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;

import java.util.List;

public class MemberPrivacyRequest extends BaseRequest {
    public List<PrivacyItemSwitchVo> memberPrivacyList;
}
