/*
 * Request to view another member's info, naming that member's userId and a props gift box id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.member;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class UserInfoRequest extends BaseRequest {

    /**
     * 被查看的会员的userId
     */
    public String memberUserId;

    /**
     * 道具礼盒id
     */
    public String propsGiftBoxId;
}
