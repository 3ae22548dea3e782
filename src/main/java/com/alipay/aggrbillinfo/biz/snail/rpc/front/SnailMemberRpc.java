/*
 * Declares the front-end RPC contract for member features: growth value and its history, the
 * member center, user info, privacy settings, follow and fan lists, equity lookup, follow toggling
 * and official homepage info. Each method is bound to a mobile gateway operation name by
 * @OperationType and carries @SignCheck, so callers reach it by that name with a signed request.
 * Only the interface is shown here, so the methods share no state and need no call order.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.member.MemberCenterRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.member.MemberPrivacyRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.member.SearchEquityRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.member.UpdateFocusMemberRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.member.UserInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MyUserInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.EquityResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.MemberCenterResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.MemberGrowthRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.MemberGrowthResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.MemberPrivacyResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.MyFansMemberResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.MyFocusMemberResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.OfficialInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member.UpdateFocusMemberResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

public interface SnailMemberRpc {

    /**
     * 成长值
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.growth")
    @SignCheck
    public MemberGrowthResponse growth(BaseRequest request);


    /**
     * 成长值记录
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.growthRecord")
    @SignCheck
    public MemberGrowthRecordResponse growthRecord(BasePageRequest request);


    /**
     * 会员中心
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.memberCenter")
    @SignCheck
    public MemberCenterResponse memberCenter(MemberCenterRequest request);


    /**
     * 用户信息
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.memberInfo")
    @SignCheck
    public MyUserInfoResponse memberInfo(UserInfoRequest request);


    /**
     * 查询隐私设置
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.searchPrivacy")
    @SignCheck
    public MemberPrivacyResponse searchPrivacy(BaseRequest request);


    /**
     * 修改隐私设置
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.updatePrivacy")
    @SignCheck
    public BaseRpcResponse updatePrivacy(MemberPrivacyRequest request);


    /**
     * 查询我的关注
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.searchMyFocus")
    @SignCheck
    public MyFocusMemberResponse searchMyFocus(BaseRequest request);

    /**
     * 查询我的粉丝
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.searchMyFans")
    @SignCheck
    public MyFansMemberResponse searchMyFans(BaseRequest request);


    /**
     * 查询权益
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.searchEquity")
    @SignCheck
    public EquityResponse searchEquity(SearchEquityRequest request);


    /**
     * 关注取消关注
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.member.updateFocusMember")
    @SignCheck
    public UpdateFocusMemberResponse updateFocusMember(UpdateFocusMemberRequest request);


    /**
     * 官方晒账单-主页信息
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.official.homepage.info")
    @SignCheck
    public OfficialInfoResponse officialInfo(BaseRequest request);
}
