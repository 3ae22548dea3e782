/*
 * Response carrying display text and a group URL for the duplicate-code screen.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 重码展示响应
 *
 */
public class DuplicateShowResponse extends BaseRpcResponse {

    public String showText;

    public String showGroupUrl;
}
