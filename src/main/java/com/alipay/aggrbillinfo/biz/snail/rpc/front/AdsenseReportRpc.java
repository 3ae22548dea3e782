package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.AdsenseExcitationReportRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOptionalRandomRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 联盟广告上报接口
 */
public interface AdsenseReportRpc {

    /**
     * 激励视频上报
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.adsense.report.excitation")
    @SignCheck
    BaseRpcResponse excitationReport(AdsenseExcitationReportRequest request);

    /**
     * 上报鼠兔读取广告信息
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.optional.adsence.report")
    @SignCheck
    BaseRpcResponse optionalReport(LotteryOptionalRandomRequest request);
}
