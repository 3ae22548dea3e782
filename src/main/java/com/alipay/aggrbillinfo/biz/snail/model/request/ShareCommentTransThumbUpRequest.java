package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 评论流水点赞请求对象
 */
public class ShareCommentTransThumbUpRequest extends BaseRequest {
    /**
     * 评论流水Id
     */
    public String commentTransId;

    /**
     * 是否点赞  true 表示点赞
     */
    public Boolean thumbUp;
}
