/*
 * RPC response for the general settings page, returning the list of setting switch value objects.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.GeneralSettingSwitchVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class GeneralSettingIndexResponse extends BaseRpcResponse {

    public List<GeneralSettingSwitchVo> generalSettingSwitchList;
}
