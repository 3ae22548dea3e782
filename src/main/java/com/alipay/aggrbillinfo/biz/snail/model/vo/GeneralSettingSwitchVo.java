/*
 * One setting switch with business type, status and name, extending ToString.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

public class GeneralSettingSwitchVo extends ToString  {

    public String bizType;

    public String status;

    public String name;

}
