/*
 * Holds one followed member for display: the shared user display info, plus an avatar, nickname,
 * introduction, gradient colours, level icon and colour, and follow info.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;

public class MyFocusMemberVo {

    public UserShowInfoVo userShowInfoVo;
    //头像图片链接
    public String avatar;

    public String nickName;

    public String type;

    public String avatarStartColor;

    public String avatarEndColor;

    public String introduction;

    /**
     * The follow state is an int that starts at 0; nothing here says which other values it takes.
     */
    public int focusFlag = 0;

    public String memberLevelIcon;

    public String memberLevelColor;

    public String focusInfo;
}
