/*
 * Holds avatars, an assist count and a rate that default to zero, and the balance and amount as
 * strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.free;

import java.util.List;

public class FreeGetAssistAmountVo {
    public List<String> avatarList;
    public int assistNum = 0;
    public String balance;
    public String assistAmount;
    public double rate = 0.0;
}
