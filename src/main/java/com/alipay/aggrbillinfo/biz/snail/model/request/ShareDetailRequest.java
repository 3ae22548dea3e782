/*
 * Request model extending BaseRequest that carries one share record id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ShareDetailRequest extends BaseRequest {

    /**
     * 分享记录id
     */
    public String shareRecordId;

}
