package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 芝麻聚橱配置请求对象
 */
public class MicroConfRequest extends BaseRequest {
    /**
     * 请求Key
     */
    public  String  key;
}
