package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.withdraw.WithdrawErrInfo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @描述: WithdrawResponse class
 */
public class WithdrawResponse extends BaseRpcResponse {
    /**
     * status
     */
    public String   status;

    /**
     * 显示头部的icon
     */
    public String topIcon;

    /**
     * 顶部title
     */
    public String topText;


    /**
     * Success according to the status of the image url
     */
    public String statusIcon;

    /**
     * Success to show on the state of the document
     */
    public String statusText;

    /**
     * Status a transfer time
     */
    public String transferTimeStr;

    /**
     * The status a trans ID
     */
    public String transId;

    /**
     * Withdrawn money text
     */
    public String withdrawMoneyStr;

    /**
     * Status and spend gold coins
     */
    public String spendGoldNumStr;

    /**
     * The button text
     */
    public String succButtonText;


    /**
     * Error information list
     */
    public List<WithdrawErrInfo> errInfoList;
}
