/*
 * One participant's nickname, code, user id, avatar, group id and part text, plus show info.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class ParticipantVo  {

    public String nickName;
    public String lotteryCode;
    public String userId;
    public String avatar;
    public String groupId;
    public String partTxt;

    //用户展示信息
    public UserShowInfoVo userShowInfoVo;
}
