/*
 * Holds the basic user profile returned to the front end. It covers identity, names, contact
 * details, location, birthday, avatar and member level, plus growth score, level icon and colour,
 * constellation, member number, a super-admin flag, avatar gradient colours and a masked phone
 * number. All fields are public and start null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

/**
 * 用户信息：返回给前端的基础信息
 */
public class SnailUserVo {
    /**
     * 返回参数字段
     **/
    public String userId;
    public String userType;
    public String userName;
    /**
     * The object carries both this field and the masked noSensitivePhone, so whoever fills it
     * decides which number reaches the front end.
     */
    public String phoneNum;
    public String trueName;
    public String nickName;
    public String gender;
    public String area;
    public String province;
    public String city;
    public String birthday;
    public String avatar;
    public String memberLevel;
    //成长值
    public String growthScore;
    public String introduction;
    //等级图标
    public String memberLevelIcon;
    //等级颜色
    public String memberLevelColor;
    //星座
    public String constellation;
    //会员卡号
    public String memberNo;
    //是否超管，true为超管
    public Boolean superAdmin;
    // 头像开始颜色
    public String avatarStartColor;
    // 头像结束颜色
    public String avatarEndColor;
    //脱敏手机号
    public String noSensitivePhone;
}
