/*
 * RPC response returning a list of config item value objects; the list is null until assigned.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.DrmConfigItemVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class DrmConfigureItemsResponse extends BaseRpcResponse {


    public List<DrmConfigItemVo> drmConfigItemVos;
}
