/*
 * Pairs a configuration key with its display name.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class DrmConfigItemVo {
    public String drmKey;
    public String drmName;
}
