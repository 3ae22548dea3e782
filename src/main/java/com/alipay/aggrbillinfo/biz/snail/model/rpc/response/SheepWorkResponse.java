/*
 * Pairs the sheep's work info with a currentTime Date so both reach the caller in one RPC result.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.aggrbillinfo.model.vo.SheepWorkInfoVo;

import java.util.Date;

public class SheepWorkResponse extends BaseRpcResponse {

    /**
     * 当前时间
     */
    public Date currentTime;
    /**
     * 羊羊打工信息
     */
    public SheepWorkInfoVo sheepWorkInfo;
}
