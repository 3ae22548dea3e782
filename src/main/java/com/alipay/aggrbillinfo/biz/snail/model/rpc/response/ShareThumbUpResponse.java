package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 分享点赞响应实体
 *
 */
public class ShareThumbUpResponse extends BaseRpcResponse {
    /**
     * 点赞ID
     */
    public String thumbUpId;
    /**
     * 分享ID
     */
    public String shareRecordId;
    /**
     * 幸运点数
     */
    public String luckyQuota;

    /**
     * 是否可领取幸运点数
     */
    public Boolean canPickLuck;
}
