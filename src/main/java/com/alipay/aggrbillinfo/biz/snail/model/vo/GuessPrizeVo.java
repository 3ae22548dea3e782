/*
 * Wraps a single boxed prize value, which is null until set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class GuessPrizeVo {
    public Integer prize;
}
