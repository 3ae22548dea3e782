/*
 * Holds one user action entry for display: nickname, avatar, a lottery record id, display text and
 * a UserShowInfoVo.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

/**
 * 用户操作
 */
public class UserHandleVo {
    public String nickName;
    public String avatar;
    public String lotteryRecordId;
    /**
     * 返回参数字段
     **/
    public String displayText;
    public UserShowInfoVo userShowInfoVo;
}
