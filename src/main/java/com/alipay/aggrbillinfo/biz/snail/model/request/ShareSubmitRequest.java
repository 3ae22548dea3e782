package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareImageInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareVideoInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;

import java.util.List;

/**
 * @Description: 分享动态提交请求对象
 */
public class ShareSubmitRequest extends BaseRequest {

    /**
     * 帖子ID
     */
    public  String                          shareRecordId;

    /**
     * 礼盒场景
     */
    public  String                          giftBoxScene;

    /**
     * 分享帖子内容
     */
    public  String                          shareContent;

    /**
     * 分享视频信息列表
     */
    public  List<ShareVideoInfoVo>          videoInfoList;

    /**
     * 分享图片信息列表
     */
    public  List<ShareImageInfoVo>          imageInfoList;
}
