package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * 评论列表响应体
 *
 **/
public class ShareCommentListResponse extends BaseRpcResponse {

    /**
     * 分享记录ID
     */
    public String shareRecordId;
    /**
     * 评论列表
     */
    public List<ShareCommentVo> comments;

}
