package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareImageInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareVideoInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 我的分享单个记录返回结果
 **/
public class ShareIndexResponse extends BaseGiftBoxResponse {
    /**
     * 分享ID
     */
    public String shareRecordId;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 用户性别
     */
    public String gender;

    /**
     * 用户头像
     */
    public String avatar;

    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 奖品信息
     */
    public ItemVo item;

    /**
     * 晒单内容
     */
    public String shareContent;

    /**
     * 开奖期数
     */
    public String period;

    /**
     * 晒单图片URL List
     */
    public List<ShareImageInfoVo> imageInfoList;

    /**
     * 晒单审核时间
     */
    public Date lastAuditedTime;

    /**
     * 晒单提交时间
     */
    public Date lastSubmitTime;

    /**
     * 分享晒单时间
     */
    public Date shareTime;

    /**
     * 该品名下活动ID
     */
    public String activityId;

    /**
     * 晒单状态
     */
    public String status;

    /**
     * 审核拒绝原因
     */
    public String auditReason;

    /**
     * 晒单审核状态
     */
    public String auditStatus;

    /**
     * 抽奖码
     */
    public String lotteryCode;

    /**
     * 晒单视频信息List
     */
    public List<ShareVideoInfoVo> videoInfoList;

    /**
     * 扩展信息
     */
    public Map<String, String> extInfo;

    /**
     * 安全审核状态
     */
    public String secStatus;
}
