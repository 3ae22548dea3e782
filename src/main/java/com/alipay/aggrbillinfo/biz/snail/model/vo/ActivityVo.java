/*
 * Plain holder for one activity's id, type, name, period, open time and environment, all public
 * and null until set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;

public class ActivityVo  {

	/**活动id*/
	public String activityId;
    
    /**活动类型*/
    public String activityType;
    
    /**活动名称*/
    public String activityName;
    
    /**活动时段*/
    public String activityPeriod;
    
    public Date activityOpenTime;
    
    public String activityEnv;
}
