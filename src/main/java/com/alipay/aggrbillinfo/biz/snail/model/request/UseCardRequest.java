/*
 * Card-use request whose card type defaults to "RED", the red-packet card.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class UseCardRequest extends BaseRequest {

    /**
     * 卡券的类型 "红包卡 RED"
     */
    public  String type = "RED";

}
