package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ReportTemplateVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Description: 新人任务模版列表返回
 */
public class ReportTemplateResponse extends BaseRpcResponse {
    /**
     * 新人任务模版
     */
    public List<ReportTemplateVo> reportTemplateVoList;
}
