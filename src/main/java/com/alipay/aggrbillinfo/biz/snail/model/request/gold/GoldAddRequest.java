/*
 * Request to add a gold-issuing event, giving its name, gold amount, needed invite count and
 * sending reason.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.gold;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class GoldAddRequest extends BaseRequest {

    /**
     * Starts as "BATCH" unless the caller assigns another type.
     */
    public String type = "BATCH";

    /**
     * 打金事件活动名称
     */
    public String eventName;

    /**
     * 打金数量
     */
    public String goldNum;

    /**
     * 邀请的数量
     */
    public Long needNumber;

    /**
     * 发放打金币理由
     */
    public String sendReason;

}
