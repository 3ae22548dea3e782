package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 绵羊发言请求对象
 */
public class SheepSpeakRequest extends BaseRequest {
    /**
     * 用户Id
     */
    public  String                userId;

    /**
     * 想说话的类型，系统默认两种发言方式。RDS_SHARE，LUCKY_WEALTH
     */
    public  String                bizType;
}
