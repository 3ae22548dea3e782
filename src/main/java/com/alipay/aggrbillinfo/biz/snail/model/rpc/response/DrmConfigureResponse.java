/*
 * RPC response pairing one config value object with its push configuration, both null until set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.DrmConfigVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.OperatePushConfVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class DrmConfigureResponse extends BaseRpcResponse {

    public DrmConfigVo drmConfigVo;

    public OperatePushConfVo pushInfo;
}
