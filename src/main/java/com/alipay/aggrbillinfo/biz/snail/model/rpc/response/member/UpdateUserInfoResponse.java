/*
 * Returns the user VO together with a background image and a coin count. goldNum is a boxed Long,
 * so it stays null when unset.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SnailUserVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class UpdateUserInfoResponse extends BaseRpcResponse {
    public SnailUserVo snailUserVo;

    /**
     * 背景图
     */
    public String backgroundImage;

    /**
     * 金币数
     */
    public Long goldNum;

}
