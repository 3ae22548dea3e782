/*
 * Request with no fields of its own, so only BaseRequest fields are sent.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.quota;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class UserGoldRequest extends BaseRequest {
}
