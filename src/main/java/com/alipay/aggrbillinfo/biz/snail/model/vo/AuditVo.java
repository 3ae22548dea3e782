/*
 * Holds an audit's document, status, refusal reason and modify time, all kept as text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class AuditVo {

    public String auditDocument;
    public String auditStatus;
    public String refuseReason;
    public String modifyTime;

}
