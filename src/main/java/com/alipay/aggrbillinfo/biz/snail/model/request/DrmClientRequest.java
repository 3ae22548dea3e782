package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 下载drm的键值对
 */
public class DrmClientRequest extends BaseRequest {
}
