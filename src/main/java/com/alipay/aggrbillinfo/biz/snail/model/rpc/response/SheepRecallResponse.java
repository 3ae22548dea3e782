/*
 * Reports whether gold was gained plus the sheep's work info; hasGold is a boxed Boolean, so it
 * may be null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.aggrbillinfo.model.vo.SheepWorkInfoVo;

public class SheepRecallResponse extends BaseRpcResponse {
    /**
     * 是否收获金币
     */
    public Boolean hasGold;
    /**
     * 基础信息
     */
    public SheepWorkInfoVo sheepInfoVo;


}
