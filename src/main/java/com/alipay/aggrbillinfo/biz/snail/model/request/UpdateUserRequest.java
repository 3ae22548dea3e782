/*
 * Carries profile updates tied to a lottery record and a source: avatar, gender, nickname,
 * province, city and area, birthday, introduction and background image.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * Birthday is a plain String, so this class sets no date format.
 */
public class UpdateUserRequest extends BaseRequest {

    /**
     * 抽奖记录ID
     */
    public  String lotteryRecordId;

    /**
     * 来源
     */
    public  String source;

    /**
     * 用户头像
     */
    public  String avatar;

    /**
     * 性别
     */
    public  String gender;

    /**
     * 用户名称
     */
    public  String nickName;

    /**
     * 位置，省
     */
    public  String province;

    /**
     * 位置，市
     */
    public  String city;

    /**
     * 位置，区
     */
    public  String area;

    /**
     * 出生日期
     */
    public  String birthday;

    /**
     * 简介
     */
    public  String introduction;

    /**
     * 背景图片
     */
    public  String backgroundImage;

}
