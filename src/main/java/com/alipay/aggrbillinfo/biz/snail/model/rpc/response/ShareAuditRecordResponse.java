/*
 * Carries one share audit record and its push configuration back to the caller, on top of the
 * fields inherited from BaseRpcResponse; both stay null unless set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.OperatePushConfVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareAuditRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ShareAuditRecordResponse extends BaseRpcResponse {

    /**
     * 审核记录Vo
     */
    public ShareAuditRecordVo shareAuditRecord;

    /**
     * 推送信息
     */
    public OperatePushConfVo pushInfo;
}
