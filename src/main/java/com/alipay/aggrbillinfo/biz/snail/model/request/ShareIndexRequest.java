/*
 * Carries a user ID and a lottery record ID for the share-key request.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 分享sharekey请求对象
 */
public class ShareIndexRequest extends BaseRequest {
    public String userId;
    public String lotteryRecordId;
}
