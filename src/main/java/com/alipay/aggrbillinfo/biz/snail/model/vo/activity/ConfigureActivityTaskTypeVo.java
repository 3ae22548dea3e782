/*
 * Pairs a task type code with its display name.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.activity;

public class ConfigureActivityTaskTypeVo {
    //类型
    public String type;
    //文案
    public String name;
}
