/*
 * One quota change with time, amount as text, operation and asset type, icon, title and a meto
 * text.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;

public class QuotaVo {

    public Date   gmtCreate;

    public String quota;

    public String opType;

    public String assetType;

    public String icon;

    public String title;

    public String meto;
}
