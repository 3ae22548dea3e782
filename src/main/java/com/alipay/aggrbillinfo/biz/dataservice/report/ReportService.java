/*
 * Declares one report call that takes a type-and-content ReportRequestPB and returns a ResultPB
 * carrying a status, error code and message.
 */
package com.alipay.aggrbillinfo.biz.dataservice.report;

import com.alipay.aggrbillinfo.biz.mgnt.report.ReportRequestPB;
import com.alipay.aggrbillinfo.biz.mgnt.report.ResultPB;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

public interface ReportService {

    @OperationType(value = "alipay.mobile.aggrbillinfo.report")
    @SignCheck
    ResultPB report(ReportRequestPB request);
}
