package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareVideoInfoVo;

import java.util.List;

/**
 * @Description: 帖子视频修改请求对象
 */
public class ShareVideosModifyRequest extends BasePageRequest {
    /**
     * 推送ID
     */
    public  String                          shareRecordId;

    /**
     * 视频列表
     */
    public List<ShareVideoInfoVo> shareVideoList;

}
