package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * 校验drm配置的参数
 */
public class DrmConfigureVerifyRequest extends BasePageRequest {
    /**
     * drm 设置的key
     */
    public String drmKey;
    /**
     * drm的值
     */
    public String drmValue;
    /**
     * 用户列表
     */
    public String userStr;

}
