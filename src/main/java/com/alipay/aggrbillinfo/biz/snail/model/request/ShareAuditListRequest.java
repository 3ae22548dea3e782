package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareAuditAndCriteriaVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareAuditSearchCriteriaVo;

/**
 * @Description: 管理后台审核列表查询请求对象
 */
public class ShareAuditListRequest extends BasePageRequest {
    /**
     * 类型
     */
    public  String                      type;

    /**
     * 审核列表查询筛选条件
     */
    public  ShareAuditAndCriteriaVo     shareAuditAndFilter;

    /**
     * 审核列表查询搜索卡片
     */
    public  ShareAuditSearchCriteriaVo  shareAuditSearchFilter;

}
