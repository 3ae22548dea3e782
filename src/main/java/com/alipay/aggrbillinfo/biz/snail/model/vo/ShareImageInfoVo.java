/*
 * Describes one shared image with its URL, a file id used during audit, a display order and
 * show/pass flags.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

/**
 * 晒图信息
 */
public class ShareImageInfoVo {
    public String imageUrl;
    /**
     * 后台配置字段标识
     **/
    public Integer order;
    /**
     * Starts true, so an image is shown unless something clears the flag. It is boxed, so null is
     * possible too.
     */
    public Boolean show = true;
    /**
     * 审核是否拒绝
     **/
    public Boolean pass = true;

    /**
     * 审核时使用字段
     **/
    public String imageFileId;
}
