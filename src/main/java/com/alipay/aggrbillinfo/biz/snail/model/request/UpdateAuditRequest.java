/*
 * Carries an audit decision for one lottery record: the status, a refusal reason and a remark, all
 * as plain strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class UpdateAuditRequest extends BaseRequest {

    /**
     * 抽奖记录ID
     */
    public String lotteryRecordId;

    /**
     * 审核状态
     */
    public String auditStatus;

    /**
     * 拒绝原因
     */
    public String refuseReason;

    /**
     * 审核备注
     */
    public String auditRemark;
}
