/*
 * Returns a list of share records. OfficialShowSingleRecordResponse carries one record of the same
 * ShareRecordVo type.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class OfficialShowRecordResponse extends BaseRpcResponse {
    public List<ShareRecordVo> shareRecords;
}
