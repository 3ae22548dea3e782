package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

/**
 * 搜索查询时查询条件
 */
public class ShareAuditSearchCriteriaVo extends ToString{
    /**
     * 查询参数字段
     **/
    /**
     * 标识查询哪一期活动
     */
    public String period;

    /**
     * 标识查询xxx的晒图信息，传手机号
     */
    public String userPhoneNum;

    /**
     * 标识查询想要抽奖的产品名称
     */
    public String itemName;
}
