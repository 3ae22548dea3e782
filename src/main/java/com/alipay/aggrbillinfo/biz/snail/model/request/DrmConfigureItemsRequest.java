package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 配置列表请求
 */
public class DrmConfigureItemsRequest extends BaseRequest {
}
