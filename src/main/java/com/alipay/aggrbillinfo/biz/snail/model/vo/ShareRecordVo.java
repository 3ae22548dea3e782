/*
 * Carries one share record (photos or videos) for display. It holds author fields plus a
 * UserShowInfoVo, and media both as plain URL lists (imageUrls, videoUrls) and as ShareVideoInfoVo
 * entries. It also has audit and lottery fields, the activity period and times, and thumb-up and
 * comment summaries. Every field is public with no default, so each reads null until the code that
 * builds the record sets it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 晒图晒视频记录
 */
public class ShareRecordVo extends ToString{
    public String shareRecordId;
    public String status;
    public String nickName;
    public String subTitle;
    public String gender;
    public String avatar;
    public UserShowInfoVo userShowInfoVo;
    public List<String> imageUrls;
    public List<ShareVideoInfoVo> shareVideoInfoList;
    public String shareContent;
    public String auditStatus;
    public String secStatus;
    public String recordLabel;
    public String lotteryCode;
    public String lotteryCodeSource;
    public String lotteryRecordId;
    public ItemVo item;
    public String period;
    public Date startTime;
    public Date endTime;
    public String activityId;
    public String auditReason;
    public Date lastSubmitTime;
    public Date lastAuditedTime;
    public Date shareTime;
    public String luckyDogTotal;
    public Integer luckyDogTotalNum;
    public String city;
    public ThumbUpInfoVo thumbUpInfo;
    public CommentInfoVo commentInfo;
    public Map<String, String> extInfo;
    public String userId;
    public String type;
    public String activityType;


    /**
     * Kept as a String here, while the showPriority field in ShareAuditRecordVo is an Integer.
     */
    public String priority;
    public String luckyType;
    public List<String> videoUrls;
    public String tag;//新增分享分界支持超链标签模式
    public String propsNum;
    public Date gmtOpen;

}
