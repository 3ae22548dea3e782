/*
 * Holds one entry of the share page comment area: the commenter, the icon and text, a total
 * comment count and creation time, whether the current user commented, and the display order.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

import java.util.Date;

/**
 * 分享页评论区评论列表
 */
public class ShareCommentVo extends ToString{
    public String commentId;
    public String uniqueId;
    public String userId;
    public String userNickName;
    public String userAvatar;
    public UserShowInfoVo userShowInfoVo;
    public String commentIcon;
    public String comment;
    public Integer commentTotalCount;
    public Date gmtCreate;
    /**
     * 当前用户是否被评论
     */
    public Boolean userCommented;
    /**
     * 该评论展示序号
     */
    public Integer order;
}
