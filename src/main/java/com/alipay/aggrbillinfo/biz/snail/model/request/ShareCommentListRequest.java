package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 帖子评论列表请求对象
 */
public class ShareCommentListRequest extends BaseRequest {
    /**
     * 帖子ID
     */
    public String shareRecordId;

}
