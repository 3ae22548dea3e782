package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 管理后台推送审核请求对象
 */
public class ShareAuditRequest extends BasePageRequest {

    /**
     * 分享记录Id
     */
    public String shareRecordId;

    /**
     * 审核状态 肯定是 PASS、BACK 两种状态之一
     */
    public String auditStatus;

    /**
     * 审核备注
     */
    public String auditReason;

    /**
     * 置顶
     */
    public Boolean top;

    /**
     * 优先级
     */
    public Integer showPriority;

    /**
     * 查询条件，0，8：当前居住城市
     */
    public Integer selectType = 0;
}
