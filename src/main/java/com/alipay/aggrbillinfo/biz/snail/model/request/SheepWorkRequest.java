package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 绵羊工作酬劳的请求对象
 */
public class SheepWorkRequest extends BaseRequest {
}
