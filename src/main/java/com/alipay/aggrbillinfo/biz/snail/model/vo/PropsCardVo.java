/*
 * One prop card for display with level, type, texts, status and value.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

public class PropsCardVo extends ToString {

    public String cardId;

    public String level;

    public String type;

    public String title;

    public String cardDesc;

    public String cardIcon;

    public String clickUrl;

    /**
     * win starts false, extDesc empty and quantity 1, so an unset card reads as one card not won
     * rather than as nulls.
     */
    public boolean win = false;

    public String status;

    public String value;

    //扩展描述
    public String extDesc = "";

    public int quantity = 1;

}
