package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 三方注册执行注册流程的请求对象
 */
public class ThirdRegisterRequest extends BaseRequest {
    /**
     * 注册类型
     */
    public  String registerType;

    /**
     * 注册验证码
     */
    public  String identifyingCode;

    /**
     * 注册验证码Token
     */
    public  String identifyingCodeToken;

    /**
     * 注册验证码类型 SMI_CHECK 短信验证码验证，CODE_CHECK不需要短信验证码的验证，优先不需要
     */
    public  String phoneNumType  = "CODE_CHECK";

    /**
     * 绑定凭证
     */
    public  String bindKey;

    /**
     * 用户基本信息
     */
    public  String avatar;              // 用户头像
    /**
     * None of the fields from here down has a default, so any the client omits stay null.
     */
    public  String phoneNum;            // 手机号
    public  String nickName;            // 昵称
    /**
     * Kept as a plain string, not an enum, so any other text passes through this object unchanged.
     */
    public  String gender;              // 性别  MALE、FEMALE、NONE
    public  String province;            // 省
    public  String city;                // 城市
    public  String extInfo;             // 扩展字段角色
}
