/*
 * Describes one shared video: its URL and file id, a thumbnail as both an id and an image value, a
 * display order, and show/pass flags.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

/**
 * 晒视频信息
 */
public class ShareVideoInfoVo {
    public String videoUrl;
    public String videoFileId;
    public String videoThumbnailId;
    public String videoThumbnail;
    /**
     * 后台配置字段标识
     **/
    public Integer order;
    /**
     * Starts true like pass, so a new entry is shown and not rejected until someone sets it
     * otherwise.
     */
    public Boolean show = true;
    /**
     * 审核是否拒绝
     **/
    public Boolean pass = true;
}
