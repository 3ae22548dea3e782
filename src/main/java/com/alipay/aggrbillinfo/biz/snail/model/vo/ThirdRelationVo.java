/*
 * Holds one third-party relation as three strings: its type, status and description.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class ThirdRelationVo {
    public String thirdType;
    public String status;
    public String desc;
}
