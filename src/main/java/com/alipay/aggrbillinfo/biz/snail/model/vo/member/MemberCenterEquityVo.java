/*
 * Holds one membership benefit for display: its type, icon, name, corner title, and whether the
 * member owns it and it is online.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

public class MemberCenterEquityVo {

    public String equityType;
    public String equityIcon;
    public String equityVoName;
    public String angleTitle;
    /**
     * These flags are Boolean objects, so they stay null, not false, until they are set.
     */
    public Boolean ownFlag;
    public Boolean onlineFlag;
}
