package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 芝麻聚橱摇一摇
 */
public class YaoYiYaoRequest extends BaseRequest {
    /**
     * 幸运玩法Id
     */
    public  String lotteryId;
}
