/*
 * RPC response with no fields beyond those of BaseRpcResponse.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class GuessResponse extends BaseRpcResponse {

}
