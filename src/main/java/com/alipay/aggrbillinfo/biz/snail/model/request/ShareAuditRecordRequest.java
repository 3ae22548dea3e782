/*
 * Paged request that points at a single share record by its ID.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 管理后台查询单个推送详情请求对象
 */
public class ShareAuditRecordRequest extends BasePageRequest {
    public String shareRecordId;
}
