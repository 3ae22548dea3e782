/*
 * RPC response wrapping a single user value object for award-related calls.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SnailUserVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class AwardUserRpcResponse extends BaseRpcResponse {

	public SnailUserVo snailUserVo;
	
}
