/*
 * Paged query for gold events, filtered by status and by operator phone number.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.gold;

import com.alipay.aggrbillinfo.biz.snail.model.request.BasePageRequest;

public class GoldListRequest extends BasePageRequest {

    public String status;

    public String operatePhoneNum;
}
