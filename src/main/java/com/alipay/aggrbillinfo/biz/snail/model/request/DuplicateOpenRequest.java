package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 撞标公平性活动揭晓
 */
public class DuplicateOpenRequest extends BasePageRequest{
}
