package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 用户反馈
 */
public class UserFeedBackRequest extends BaseRequest {
    /**
     * 问题
     */
    public  String  question;

    /**
     * 联系方式
     */
    public  String  contact;
}
