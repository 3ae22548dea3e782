package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareImageInfoVo;

import java.util.List;

/**
 * @Description: 帖子图片修改请求对象
 */
public class ShareImagesModifyRequest extends BasePageRequest {
    /**
     * 推送ID
     */
    public  String                          shareRecordId;

    /**
     * 图片列表
     */
    public List<ShareImageInfoVo> imageInfoList;

}
