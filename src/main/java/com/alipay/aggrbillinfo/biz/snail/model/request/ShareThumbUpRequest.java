package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 点赞请求对象
 */
public class ShareThumbUpRequest extends BaseRequest {

    /**
     * 点赞的分享ID
     */
    public String  shareRecordId;

    /**
     * 点赞ID，如果是消息提醒的场景下需要用到这个ID
     */
    public String  thumbUpId;

    /**
     * Pick Luck表征是不是要去抽奖
     */
    public Boolean pickLuck;

    /**
     * 点赞与取消点赞
     */
    public Boolean thumbUp;
}
