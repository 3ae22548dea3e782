package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareAuditRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * 用户审核记录列表返回结果
 **/
public class ShareAuditListResponse extends BaseRpcResponse {
    /**
     * 分享记录信息VO列表
     */
    public List<ShareAuditRecordVo> shareAuditRecordList;
    /**
     * 分享总次数
     */
    public Long shareRecordTotalCount;
}
