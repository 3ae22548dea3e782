/*
 * Returns followed users as MyFocusMemberVo entries, the same element type that
 * MyFansMemberResponse reuses for fans.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MyFocusMemberVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class MyFocusMemberResponse extends BaseRpcResponse {


    /**
     * 关注用户信息
     */
    public List<MyFocusMemberVo> myFocusMemberVoList;
}
