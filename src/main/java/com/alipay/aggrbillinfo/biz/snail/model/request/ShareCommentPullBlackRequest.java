package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 评论中心拉黑请求对象
 */
public class ShareCommentPullBlackRequest extends BasePageRequest {
    /**
     * 拉黑用户Id
     */
    public  String blackUserId;
}
