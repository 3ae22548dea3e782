/*
 * One comment entry: an avatar and the comment text, extending ToString.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

public class GuessItemCommentTransVo extends ToString {

    public String avatar;
    public String comment;
}
