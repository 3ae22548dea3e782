/*
 * Adds one string result to the inherited success and error fields.
 */
package com.alipay.aggrbillinfo.common.model;

/**
 * 结果为一个字符串的返回结果
 */
public class StringRpcResponse extends BaseRpcResponse {
    public String result;
}
