/*
 * Returns the fans list. Its elements reuse MyFocusMemberVo, the same element type that
 * MyFocusMemberResponse uses for followed users.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MyFocusMemberVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class MyFansMemberResponse extends BaseRpcResponse {


    /**
     * 粉丝信息
     */
    public List<MyFocusMemberVo> myFansMemberVoList;
}
