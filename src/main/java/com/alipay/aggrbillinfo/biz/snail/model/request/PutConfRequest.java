package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 芝麻聚橱配置设置请求对象
 */
public class PutConfRequest extends BaseRequest {
    /**
     * 请求Key
     */
    public  String key;

    /**
     * Value JSON
     */
    public  String valueJson;
}
