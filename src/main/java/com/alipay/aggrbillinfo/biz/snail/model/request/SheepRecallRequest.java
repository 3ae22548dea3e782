package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 绵羊召回列表查询
 */
public class SheepRecallRequest extends BasePageRequest {
}
