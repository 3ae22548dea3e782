/*
 * Carries one share record (photos and videos) through the audit screen. The caller fills only
 * userId and userPhoneNum, and every other field carries the record back. Those fields include
 * per-item image and video entries, nested activity and item objects, thumb-up and comment
 * summaries, and a free string map extInfo. All fields are public and have no defaults, so each
 * reads null until the code that builds the object sets it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 审核时，晒图晒视频记录
 */
public class ShareAuditRecordVo extends ToString{
    /**
     * 传入参数字段
     **/
    public String userId;
    public String userPhoneNum;

    /**
     * 返回参数字段
     **/
    public String shareRecordId;
    public String status;
    public String nickName;
    public String gender;
    public String birthDay;
    public String avatar;
    /**
     * Each ShareImageInfoVo starts with show and pass set to true, so a new entry counts as shown
     * and not rejected until someone sets those flags otherwise.
     */
    public List<ShareImageInfoVo> imageInfoList;
    public List<ShareVideoInfoVo> videoInfoList;
    public String shareContent;
    public String auditStatus;
    public String secStatus;
    public String recordLabel;
    public String lotteryCode;
    public ActivityVo activity;
    public ItemVo item;
    public String period;
    public Date startTime;
    public Date endTime;
    public String activityId;
    public String auditReason;
    public Date lastSubmitTime;
    public Date lastAuditedTime;
    public Date shareTime;
    public String type;
    public ThumbUpInfoVo thumbUpInfo;
    public CommentInfoVo commentInfo;
    public String showVersion;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean top;
    public Integer showPriority;
    public Map<String, String> extInfo;
    public String showPlatform;
    /**
     * 各场景生成时晒图价值
     */
    public Integer selectType;
}
