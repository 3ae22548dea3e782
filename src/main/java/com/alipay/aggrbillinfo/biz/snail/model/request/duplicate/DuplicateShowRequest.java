package com.alipay.aggrbillinfo.biz.snail.model.request.duplicate;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 重码展示请求
 *
 */
public class DuplicateShowRequest extends BaseRequest {

}
