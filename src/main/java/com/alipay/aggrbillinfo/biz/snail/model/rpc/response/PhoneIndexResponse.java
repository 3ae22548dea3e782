/*
 * Returns a user's phone number string and an alert text, both null unless set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class PhoneIndexResponse extends BaseRpcResponse {

    /**
     * 用户手机号
     */
    public String telNumStr;

    /**
     * 提示信息
     */
    public String alertText;
}
