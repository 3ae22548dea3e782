/*
 * Plain public fields that every request subclass, such as DataUploadRequest, inherits; each
 * starts null until filled in.
 */
package com.alipay.aggrbillinfo.common.model;

/**
 * 请求基础参数，RpcServiceBiz.buildBaseParams 填入
 */
public class BaseRequest {
    public String userId;

    public String token;

    public String utdid;

    public String apdid;

    public String platform;

    public String model;

    public String clientKey;

    public String clientVersion;
}
