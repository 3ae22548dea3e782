/*
 * Holds one row of a comment list. It combines the commenter's avatar, nickname, gender, city and
 * tag with the comment text, template id and thumb-up state, and nests a UserShowInfoVo for richer
 * display data.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

/**
 * 评论列表封装对象
 */
public class ShareCommentTransVo extends ToString{
    public String commentId;
    public String commentTransId;
    public String userAvatar;
    public String userNickName;
    public String winType;
    public String userGender;
    public String userId;
    public String status;
    public Integer thumbUpTotal;
    public String userTag;
    public String city;
    public String commentTime;
    public String birthLabel;
    /**
     * This is a boxed Boolean, so null is possible and differs from false.
     */
    public Boolean thumbUp;
    public String commentIcon;
    public String comment;
    public String commentTemplateId;
    public UserShowInfoVo userShowInfoVo;
}
