/*
 * Filter values for shares by status, secStatus, audit status and activity type, each null when
 * unset.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

public class ShareAuditAndCriteriaVo extends ToString {

    public String status;

    public String secStatus;

    public String auditStatus;

    public String activityType;
}
