package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 *  喂羊请求
 */
public class FeedSheepRequest extends BaseRequest{
    /**
     * 饲料数量
     */
    public Long fodderNum = 100L;
}
