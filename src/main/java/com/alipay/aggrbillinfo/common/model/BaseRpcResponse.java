/*
 * Plain fields that every response subclass inherits; success stays false until set.
 */
package com.alipay.aggrbillinfo.common.model;

/**
 * 返回结果基础字段
 */
public class BaseRpcResponse {
    public boolean success;

    /**
     * 错误码，如 1010 登录失效
     */
    public String errorCode;

    public String errorMsg;
}
