package com.alipay.edge.interceptor.html;

import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;

import org.json.JSONObject;

/**
 * Collects what H5NetworkSupervisorEdgeImpl captured of an H5 page's requests and responses:
 * each record is reported as scan-H5 data.
 */
public class H5NetworkSupervisorCollect {

    public static void collect(JSONObject record) {
        if (record != null) {
            Mdap.reportScanH5Data(record.toString());
        }
    }
}
