package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 幸运记录
 */
public class LotteryLuckyRecordsRequest extends SnailMemberRequest{
}
