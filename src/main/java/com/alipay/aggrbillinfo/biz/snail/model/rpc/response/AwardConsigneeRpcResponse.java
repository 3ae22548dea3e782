/*
 * RPC response for an award's consignee view: the receiving details, the won item and call center
 * info, each null unless set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.AwardItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.CallCenterVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ConsigneeVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class AwardConsigneeRpcResponse extends BaseRpcResponse {

	public ConsigneeVo consigneeVo;

	public AwardItemVo item;
	//callCenter信息
	public CallCenterVo callCenterVo;
}
