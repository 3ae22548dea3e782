/*
 * RPC response bundling what an award audit view needs: audit state, logistics, the won item,
 * consignee details and call center info. Each is a separate value object and stays null unless it
 * is set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.AuditVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.AwardItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.CallCenterVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ConsigneeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LogisticsVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class AwardAuditRpcResponse extends BaseRpcResponse {

	public AuditVo auditVo;
	// 物流信息
	public LogisticsVo logisticsVo;
	// 中奖详情
	public AwardItemVo item;
	// 收货信息
	public ConsigneeVo consigneeVo;
	// CallCenter信息
	public CallCenterVo callCenterVo;
}
