package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;
import java.util.List;

/**
 * 运营push消息配置
 *
 */
public class OperatePushConfVo {

    /** 主键id */
    public String id;

    /** 人群id */
    public String crowdId;

    /** 推送渠道信息列表 */
    public List<ChannelInfoVo> channelInfoList;

    /** 推送类型 */
    public String pushType;

    /** 标题 */
    public String title;

    /** 副标题 */
    public String pushSubtitle;

    /** push图片信息 */
    public String msgImage;
    /** 消息副标题 */
    public String msgSubtitle;

    /** 开始时间 */
    public Date startTime;

    /** 结束时间 */
    public Date endTime;

    /** 状态 */
    public String status;

    /** push id */
    public String pushId;
}
