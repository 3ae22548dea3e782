package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 广告上报接口
 */
public class AdsenseExcitationReportRequest extends BaseRequest {

    /**
     * 广告位ID
     */
    public String         codeId;

    /**
     * 扩展信息
     */
    public String         extInfo;

    /**
     * 激励信息
     */
    public String         excitationInfo;
}
