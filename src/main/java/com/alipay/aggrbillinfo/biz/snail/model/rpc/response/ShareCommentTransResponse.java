package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * 沙发评论查询体
 *
 **/
public class ShareCommentTransResponse extends BaseRpcResponse {

    /**
     * 分享评论集合
     */
    public List<ShareCommentTransVo> commentTransList;
    /**
     * 总评论
     */
    public Long commentTotal;

}
