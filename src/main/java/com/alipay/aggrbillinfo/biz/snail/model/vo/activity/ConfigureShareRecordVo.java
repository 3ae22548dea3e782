/*
 * Holds one share record within an activity: id, text, image URLs, video entries and plain video
 * URLs, the author's UserShowInfoVo, share time and subtitle. It is a smaller form of
 * ShareRecordVo that uses the same field names.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareVideoInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;

import java.util.Date;
import java.util.List;

/**
 * 活动晒图记录
 */
public class ConfigureShareRecordVo {
    public String shareRecordId;
    public String shareContent;
    public List<String> imageUrls;
    public List<ShareVideoInfoVo> shareVideoInfoList;
    /**
     * 用户展示信息
     */
    public UserShowInfoVo userShowInfoVo;
    public Date shareTime;
    public String subTitle;
    public List<String> videoUrls;
}
