/*
 * Share suggestion for one lottery record; recommendShare starts false, so sharing is off until
 * set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

public class RecommendShareInfoVo extends ToString {

    public boolean recommendShare = false;

    public String lotteryRecordId;

    public String pictUrl;

    public String itemClickUrl;

    public String itemType;


}
