/*
 * Response base that adds one gift-box value object to the success and error fields.
 */
package com.alipay.aggrbillinfo.common.model;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;

/**
 * 带宝箱的返回结果
 */
public class BaseGiftBoxResponse extends BaseRpcResponse {
    public PropsGiftBoxVo propsGiftBox;
}
