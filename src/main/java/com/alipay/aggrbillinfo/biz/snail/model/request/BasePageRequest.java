package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 *  分页参数
 */
public class BasePageRequest extends BaseRequest{
    /**
     * 页码
     */
    public Long pageNo;

    /**
     * 每页返回记录数
     */
    public Long pageSize;
}
