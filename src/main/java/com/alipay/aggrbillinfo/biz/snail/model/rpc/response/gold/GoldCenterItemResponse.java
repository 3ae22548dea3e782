/*
 * Response that holds only a list of gold item views, the same element type the index response
 * returns.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold;

import com.alipay.aggrbillinfo.biz.snail.model.vo.gold.GoldItemVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class GoldCenterItemResponse extends BaseRpcResponse {

    public List<GoldItemVo> itemVoList;
}
