package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.OperatePushConfVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareImageInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareVideoInfoVo;

import java.util.Date;
import java.util.List;

/**
 * @Description: 官方发贴请求对象
 */
public class OfficialShareRequest extends BasePageRequest {

    /**
     * 商品ID
     */
    public  String                itemId;

    /**
     * 时间展示维度
     */
    public  String                showVersion;

    /**
     * 展示平台
     */
    public  String                showPlatform;

    /**
     * 商品信息
     */
    public  ItemVo                item;

    /**
     * 图片信息列表
     */
    public  List<ShareImageInfoVo>         imageInfoList;

    /**
     * 视频信息列表
     */
    public List<ShareVideoInfoVo>          videoInfoList;

    /**
     * 推送相关信息
     */
    public  OperatePushConfVo  pushInfo;

    /**
     * 贴子开始时间
     */
    public  Date startTime;

    /**
     * 贴子结束时间
     */
    public  Date endTime;

    /**
     * 置顶标志
     */
    public  Boolean            top;

    /**
     * 引导文案
     */
    public  String             shareContent;

    /**
     * 消息标题
     */
    public  String             msgTitle;

    /**
     * 消息副标题
     */
    public  String             msgSubTitle;

    /**
     * 展示优先级
     */
    public  Integer            priority;
}
