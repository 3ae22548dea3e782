/*
 * Request that carries a share token string from the client so it can be looked up.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ShareTokenRequest extends BaseRequest {

    /**
     * 淘口令
     */
    public String shareToken;

}
