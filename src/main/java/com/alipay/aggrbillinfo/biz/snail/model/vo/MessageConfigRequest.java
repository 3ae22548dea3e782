/*
 * Request type that adds no fields to BaseRequest, so it carries only what the base type defines.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class MessageConfigRequest extends BaseRequest {
}
