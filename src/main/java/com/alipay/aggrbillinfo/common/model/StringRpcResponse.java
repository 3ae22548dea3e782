package com.alipay.aggrbillinfo.common.model;

/**
 * 只有基础字段的返回结果
 */
public class StringRpcResponse extends BaseRpcResponse {
}
