/*
 * Request pairing freeGetRecordId with the ID of the inviting user.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.free;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class FreeGetInviteRequest extends BaseRequest {
    public String freeGetRecordId;

    public String inviteUserId;
}
