/*
 * Holds a configuration key, its value, a user string and a verify status, all as text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class DrmConfigVo {

    public String drmKey;
    public String drmValue;
    public String userStr;
    public String verifyStatus;
}
