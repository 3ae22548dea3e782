/*
 * Request body holding a miniwua value and a type string, plus the inherited BaseRequest fields.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class RdsRequest extends BaseRequest {

    /**
     * miniwua
     */
    public  String miniwua;

    /**
     * 类型
     */
    public  String type;

}
