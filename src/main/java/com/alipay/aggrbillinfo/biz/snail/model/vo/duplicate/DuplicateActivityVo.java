/*
 * Carries one activity's display data in public mutable fields: identity, status texts, a prize
 * text, a current-slot flag, a TimeItemInfoVo list, start, end and open dates, a rule link and
 * images. priority starts at zero, prizeText empty and currentLocation false, while every other
 * field starts null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate;

import java.util.Date;
import java.util.List;

public class DuplicateActivityVo {
    /**
     * 活动类型
     */
    public String            activityType;

    /**
     * Defaults to zero; this class never compares or sorts by it.
     */
    public int               priority       = 0;

    public String activityId;

    public String activityName;

    /**
     * 活动过程状态
     */
    public String            activityStatus;

    /**
     * 活动结果状态
     */
    public String            activityStatusText;

    /**
     * 羊奶获取数
     */
    public String            prizeText      = "";

    /**
     * 是否当前时间段  true 当前， false 过去或者至少一个未来
     */
    public boolean           currentLocation = false;

    /**
     * 涉及的页面入口信息
     */
    public List<TimeItemInfoVo> itemInfoList;

    /**
     * 活动开始时间
     */
    public Date startTime;

    /**
     * 活动结束时间
     */
    public Date endTime;


    /**
     * 规则展示链接
     */
    public String ruleUrl;

    /**
     * 文本描述
     */
    public String context;

    /**
     * 打开时间描述
     */
    public String timeStr;

    /**
     * 活动日期
     */
    public String dateStr;

    /**
     * 开启时间
     */
    public Date openTime;

    public String activityIcon1;

    public String activityIcon2;

    public String backGroupImg;
}
