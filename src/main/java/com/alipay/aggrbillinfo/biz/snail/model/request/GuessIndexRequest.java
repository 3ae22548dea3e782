package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 猜大小首页请求
 */
public class GuessIndexRequest extends BaseRequest {
}
