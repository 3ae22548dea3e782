/*
 * Gift-box response to feeding the sheep, reporting bottle, fodder, feed-count and gold totals
 * plus a props card and a draw button.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.DropButtonVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

public class FeedSheepResponse extends BaseGiftBoxResponse {
    /**
     * These counts are boxed Longs, so any one left unset is null rather than 0.
     */
    public Long availableBottle;

    public Long totalBottle;

    public Long availableFodder;

    public Long needFeedTimes;

    public Long goldNum;

    /**
     * 道具卡
     */
    public PropsCardVo propsCardVo;

    /**
     * 开奖按钮
     */
    public DropButtonVo dropButtonVo;
}
