/*
 * Request linking a record ID to the ID of the inviting user.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.free;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class FreeGetAssistRequest extends BaseRequest {
    public String recordId;
    public String inviteUserId;
}
