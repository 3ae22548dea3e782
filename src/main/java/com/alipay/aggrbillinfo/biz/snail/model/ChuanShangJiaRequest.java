/*
 * Plain data holder of six public String fields, read and written directly, with no behaviour.
 */
package com.alipay.aggrbillinfo.biz.snail.model;

public class ChuanShangJiaRequest {
    public String sign;
    public String user_id;
    public String trans_id;
    public String reward_name;
    public String reward_verify;
    public String extra;
}
