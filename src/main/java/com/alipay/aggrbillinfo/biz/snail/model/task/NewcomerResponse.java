/*
 * Plain RPC response holding reward amounts, texts and a receive status, all as public String
 * fields that start null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.task;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class NewcomerResponse extends BaseRpcResponse {

    public String rewardGoldNum;

    public String rewardNum;

    public String rewardCopywriting;

    public String withdrawNum;

    public String goldNumCopywriting;

    public String convertCopywriting;

    public String receiveStatus;
}
