package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.RaidersVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;

import java.util.List;

/**
 * 用户羊羊显示返回结果
 *
 **/
public class SheepInfoResponse extends SheepBaseInfoResponse {
    /**
     * 用户羊羊类型
     */
    public String userType;
    /**
     * 用户昵称
     */
    public String nickName;
    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 羊羊动画链接
     */
    public String dynamicUrl;
    /**
     * 工作结束时间
     */
    public String endTimeSeconds;
    /**
     * 还需打工时间文本
     */
    public String workDowngradeToast;
    /**
     * 指示类型
     */
    public String newActivityType;
    /**
     * 不同指示类型活动首页链接
     */
    public String lookUrl;
    /**
     * 攻略列表
     */
    public List<RaidersVo> raiderList;
    /**
     * 攻略落地页url
     */
    public String raiderUrl;
    /**
     * 羊羊任务页链接
     */
    public String workUrl;
    /**
     * 羊羊心情页链接
     */
    public String moodUrl;
    /**
     * 羊羊规则页链接
     */
    public String ruleUrl;
    /**
     * 用户自定义区域
     */
    public UserShowInfoVo userShowInfoVo;
    /**
     * 羊羊心情值
     */
    public String sheepMood;
}
