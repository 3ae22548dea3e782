/*
 * Returns one share record, the single-record counterpart of the list in
 * OfficialShowRecordResponse.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class OfficialShowSingleRecordResponse extends BaseRpcResponse {
    public ShareRecordVo shareRecord;
}
