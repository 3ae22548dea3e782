/*
 * RPC response returning a list of guess draw records; the list is null until assigned.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.guess.GuessOpenRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class GuessOpenRecordResponse extends BaseRpcResponse {

    public List<GuessOpenRecordVo> openRecords;



}
