/*
 * Holds the display texts of the share square: a title, plus separate subtitles for the hot and
 * latest views.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

/**
 * 分享页广场信息
 */
public class ShareSquareInfoVo extends ToString{
    public String title;
    public String hotSubtitle;
    public String latestSubtitle;
}
