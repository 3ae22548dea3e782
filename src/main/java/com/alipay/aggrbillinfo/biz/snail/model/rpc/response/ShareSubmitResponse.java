package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

/**
 * 分享返回结果
 **/
public class ShareSubmitResponse extends BaseGiftBoxResponse {
    /**
     * 分享状态
     */
    public String shareStatus;
    /**
     * 分享记录id
     */
    public String shareRecordId;

}
