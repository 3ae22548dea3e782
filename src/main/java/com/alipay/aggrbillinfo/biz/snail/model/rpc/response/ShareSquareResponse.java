package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.RecommendShareInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareSquareInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

import java.util.List;

/**
 * 分享广场返回的对象
 *
 **/
public class ShareSquareResponse extends BaseGiftBoxResponse {
    /**
     * 查询用户是否是templateModel
     */
    public Boolean templateModel;
    /**
     * 分享广场的信息
     */
    public ShareSquareInfoVo shareSquareInfo;
    /**
     * 分享记录
     */
    public List<ShareRecordVo> shareRecords;
    /**
     * 推荐的分享记录
     */
    public RecommendShareInfoVo recommendShareInfo;

    /**
     * 最新一条分享的时间
     */
    public long shareLatestTime = 0;
}
