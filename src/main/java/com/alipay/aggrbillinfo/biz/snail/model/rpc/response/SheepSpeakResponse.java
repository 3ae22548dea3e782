/*
 * Wraps a single SheepTalkVo as the RPC result, left null when not set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SheepTalkVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class SheepSpeakResponse extends BaseRpcResponse {
    /**
     * 羊羊表达
     */
    public SheepTalkVo sheepTalkVo;

}
