/*
 * RPC response holding a list of cancel info entries, plus a title and a phone number string.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.CancelInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class CancelInfoResponse extends BaseRpcResponse {

    public List<CancelInfoVo> cancelInfoVo;
    public String title;
    public String phoneNum;
}
