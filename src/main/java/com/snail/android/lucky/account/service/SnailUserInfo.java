package com.snail.android.lucky.account.service;

import java.io.Serializable;

/**
 * 用户信息
 */
public class SnailUserInfo implements Serializable {

    /**
     * 普通用户
     */
    public static final String USER_TYPE_OLD_USER = "OLD_USER";
    /**
     * 非会员(当月无有效支付记录)
     */
    public static final String USER_TYPE_NOT_MEMBER = "NOT_MEMBER";
    /**
     * 老用户(连续支付两个月及以上)
     */
    public static final String USER_TYPE_OLD_MEMBER = "OLD_MEMBER";
    /**
     * 七日新会员
     */
    public static final String USER_TYPE_SEVEN_NEW_MEMBER = "SEVEN_NEW_MEMBER";
    /**
     * 新用户(第一次支付)
     */
    public static final String USER_TYPE_NEW_USER = "NEW_USER";


    /**
     * These three share the strings "0", "1" and "2" with MEMBER_LEVEL_NEW, SILVER and GOLD, so
     * the value alone does not say which set applies.
     */
    public static final String MEMBER_LEVEL_RETAIN = "0";    //会员等级留存(新会员，普通会员或初级会员)
    public static final String MEMBER_LEVEL_UPGRADE = "1";   //会员等级提升(促活会员)
    public static final String MEMBER_LEVEL_DEGRADE = "2";   //会员等级回退(降级会员)

    public static final String MEMBER_LEVEL_NEW = "0";   //新会员(包括新用户)
    public static final String MEMBER_LEVEL_SILVER = "1";  //普通会员
    public static final String MEMBER_LEVEL_GOLD = "2";
    /**
     * Same string "3" as MEMBER_LEVEL_PLATINUM, so a memberLevel of "3" matches both.
     */
    public static final String MEMBER_LEVEL_TRIAL_END = "3";
    public static final String MEMBER_LEVEL_PLATINUM = "3";  //白金会员
    public static final String MEMBER_LEVEL_DIAMOND = "4";    //钻石会员
    public static final String MEMBER_LEVEL_BLACKGOLD = "5";    //黑金会员

    /**
     * Fields are copied one by one in AccountServiceImpl.currentUser and refreshUserInfo. A new
     * field has to be added in both places, or it stays null after a cache read or a refresh.
     */
    public String nickName;
    public String userId;
    public String userName;
    public String avatar;
    /**
     * 手机号加密形式
     */
    public String phoneNum;
    /**
     * 用户支付宝实名姓名
     */
    public String trueName;
    public String gender;
    public String province;
    public String city;
    public String area;
    /**
     * 用户生日
     */
    public String birthday;
    /**
     * 是否超级管理员  false or true
     */
    public boolean isSuperAdmin = false;
    /**
     * 用户明文手机号
     */
    public String noSensitivePhone;
    /**
     * 普通用户：OLD_USER 以前普通用户都是这个状态 [无需解析]
     * 非会员(当月无有效支付记录)：NOT_MEMBER
     * 老用户(连续支付两个月及以上)：OLD_MEMBER
     * 七日新会员：SEVEN_NEW_MEMBER
     * 新用户(第一次支付)：NEW_USER
     */
    public String userType;
    /**
     * 会员等级留存(新会员，普通会员或初级会员) -- MEMBER_LEVEL_RETAIN : 0
     * 会员等级提升(促活会员) -- MEMBER_LEVEL_UPGRADE : 1
     * 会员等级回退(降级会员) -- MEMBER_LEVEL_DEGRADE : 2
     */
    public String memberLevel;
    /**
     * 当前会员图标
     * 会员icon icon接口下发 [无需解析]
     */
    public String memberLevelIcon;
    /**
     * 当前会员等级颜色
     * 会员等级色 十六进制文本 前端解析#FF0000
     */
    public String memberLevelColor;
    /**
     * 会员no [无需解析]
     */
    public String memberNo;
    /**
     * 星座 [无需解析]
     */
    public String constellation;
    /**
     * 签名 [无需解析]
     */
    public String introduction;
}
