/*
 * Describes a profile page for the viewer: user display info, follow state, a self-view flag,
 * counts kept as strings, an introduction, a background image and a member number.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class OfficialInfoResponse extends BaseRpcResponse {

    /**
     * 用户信息
     */
    public UserShowInfoVo userShowInfoVo;
    /**
     * 是否关注,0:没有关注，1：已关注
     */
    public int focusFlag = 0;
    /**
     * 是否自己查看
     */
    public boolean selfFlag = false;
    /**
     * 关注数
     */
    public String focusCount;

    /**
     * 粉丝数
     */
    public String fansCount;
    /**
     * 简介
     */
    public String introduction;

    /**
     * 关注信息
     */
    public String focusInfo;
    /**
     * 背景图
     */
    public String backgroundImage;
    /**
     * 会员号
     */
    public String memberNo;
}
