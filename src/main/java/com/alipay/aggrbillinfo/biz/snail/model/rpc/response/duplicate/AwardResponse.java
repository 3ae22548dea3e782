package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate;

import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.CashPrizeAlertVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * @描述: AwardResponse class
 */
public class AwardResponse extends BaseRpcResponse {
    /**
     * Prize type
     */
    public String            redBagType;
    /**
     * Prize id
     */
    public String            redBagId;
    /**
     * Order id
     */
    public String            orderId;
    /**
     * Cash reward is a pop-up window
     */
    public CashPrizeAlertVo  cashPrizeAlertVo;

    /**
     * Prize item id
     */
    public String            itemId;

}
