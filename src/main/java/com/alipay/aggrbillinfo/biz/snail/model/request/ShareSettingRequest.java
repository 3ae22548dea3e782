package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.OperatePushConfVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareImageInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareVideoInfoVo;

import java.util.Date;
import java.util.List;

/**
 * @Description: 运营帖子配置请求对象
 */
public class ShareSettingRequest extends BasePageRequest {

    /**
     * 帖子ID
     */
    public String shareRecordId;

    /**
     * 商品ID
     */
    public String itemId;

    /**
     * 时间展示维度
     */
    public String showVersion;

    /**
     * 展示平台
     */
    public String showPlatform;

    /**
     * 标签信息，以逗号分割
     */
    public String recordLabel;

    /**
     * 图片列表
     */
    public List<ShareImageInfoVo> imageInfoList;

    /**
     * 商品信息
     */
    public ItemVo item;

    /**
     * 视频列表
     */
    public List<ShareVideoInfoVo> shareVideoList;

    /**
     * 推送相关信息
     */
    public OperatePushConfVo pushInfo;

    /**
     * 置顶标志
     */
    public Boolean top;

    /**
     * 帖子展示开始时间
     */
    public Date startTime;

    /**
     * 帖子展示结束时间
     */
    public Date endTime;

    /**
     * 状态
     */
    public String status;

    /**
     * 引导文案
     */
    public String shareContent;

    /**
     * 展示优先级
     */
    public Integer priority;

    /**
     * 查询条件，0，8：当前居住城市
     */
    public Integer selectType = 0;

}
