/*
 * Returns the followed user's info after a follow update, reusing the MyFocusMemberVo type from
 * the follow and fans lists.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MyFocusMemberVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class UpdateFocusMemberResponse extends BaseRpcResponse {

    /**
     * 被关注用户信息
     */
    public MyFocusMemberVo myFocusMemberVo;
}
