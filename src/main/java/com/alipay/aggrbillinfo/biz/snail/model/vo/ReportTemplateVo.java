/*
 * Report template with a description; the id starts at -1 rather than 0.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class ReportTemplateVo {

    public int reportTemplateId = -1;

    public String reportDesc;
}
