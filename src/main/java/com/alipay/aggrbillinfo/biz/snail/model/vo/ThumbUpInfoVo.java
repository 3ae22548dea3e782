package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

/**
 * 点赞信息
 */
public class ThumbUpInfoVo extends ToString {
    /**
     * 点赞主体id
     */
    public String thumbUpId;
    /**
     * 点赞数
     */
    public Integer thumbUpCount;
    /**
     * 当前用户是否对该记录点赞
     */
    public Boolean thumbed;
    /**
     * 当前用户是否可抽奖
     */
    public Boolean canPickLuck;
}
