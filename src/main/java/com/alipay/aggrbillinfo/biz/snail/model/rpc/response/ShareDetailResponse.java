/*
 * Response model extending BaseRpcResponse that carries a single share record as a ShareRecordVo.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ShareDetailResponse extends BaseRpcResponse {

    public ShareRecordVo shareRecordDetail;

}
