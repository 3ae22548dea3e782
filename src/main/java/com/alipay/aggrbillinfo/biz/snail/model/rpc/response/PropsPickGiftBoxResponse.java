/*
 * Returns the contents of one chosen gift box as a single PropsGiftBoxVo, which stays null until
 * set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class PropsPickGiftBoxResponse extends BaseRpcResponse {
    /**
     * 选择的礼包的具体内容
     */
    public PropsGiftBoxVo propsGiftBox;
}
