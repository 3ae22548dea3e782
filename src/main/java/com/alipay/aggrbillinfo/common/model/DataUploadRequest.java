/*
 * Adds three free-form string fields to the inherited base request fields.
 */
package com.alipay.aggrbillinfo.common.model;

/**
 * 客户端数据上报
 */
public class DataUploadRequest extends BaseRequest {
    public String action;

    public String page;

    public String ext;
}
