/*
 * Summary of comments: a boxed count that may be null, the last commenter's icon and a list of
 * recent comment entries.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

import java.util.List;

public class CommentInfoVo extends ToString {

    public Integer commentCount;
    public String  lastCommentIcon;
    public List<ShareCommentTransVo> latestComments;
}
