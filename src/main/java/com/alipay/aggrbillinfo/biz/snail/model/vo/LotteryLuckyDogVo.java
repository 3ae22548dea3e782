/*
 * One winner entry with activity, user, group, code and item data; pickLucked is boxed, so it may
 * be null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class LotteryLuckyDogVo  {

    public String id;
    public String activityId;
    public String activityName;
    public String avatar;
    public String nickName;
    public String userId;

    public String groupId;
    public String luckyCode;
    public String luckyType;

    public ItemVo  item;
    public Boolean pickLucked;

    //用户展示信息
    public UserShowInfoVo userShowInfoVo;
}
