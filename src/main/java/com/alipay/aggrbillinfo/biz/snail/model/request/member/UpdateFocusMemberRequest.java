package com.alipay.aggrbillinfo.biz.snail.model.request.member;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * focusFlag defaults to 0, so a request that never sets it unfollows rather than follows.
 */
public class UpdateFocusMemberRequest extends BaseRequest {
    /**
     * 被关注的会员人的userId
     */
    public String memberUserId;
    /**
     * 关注类型：1 可信身份关注 2 用户关注
     */
    public String type;
    /**
     * 关注标识 0：取消关注 1：关注
     * 当type == 1 时只能为1 即关注会员一个人
     */
    public int focusFlag = 0;
}
