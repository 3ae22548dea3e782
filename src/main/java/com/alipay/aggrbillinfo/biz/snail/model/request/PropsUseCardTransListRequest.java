package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.CardTransAndCriteriaVo;

/**
 * @Description: 使用记录列表查询请求对象
 */
public class PropsUseCardTransListRequest extends BasePageRequest {
    /**
     * 卡券transId
     */
    public  String                    cardTransId;

    /**
     * 使用记录筛选条件
     */
    public  CardTransAndCriteriaVo    cardTransFilter;
}
