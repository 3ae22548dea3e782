/*
 * Returns quota records with total and available amounts. The amounts travel as strings, so any
 * arithmetic on them needs parsing first.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.QuotaVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class QuotaListResponse extends BaseRpcResponse {

    /**
    * 账目记录
    */
    public List<QuotaVo> quotaRecordList;

    /**
    * 总金额
    */
    public String totalQuota;

    /**
    * 可用余额
    */
    public String availableQuota;

}
