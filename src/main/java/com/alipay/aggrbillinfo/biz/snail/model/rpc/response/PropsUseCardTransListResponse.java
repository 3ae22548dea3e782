/*
 * Returns a list of card transaction records together with a total.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardTransVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class PropsUseCardTransListResponse extends BaseRpcResponse {
    /**
     * 卡券流水信息
     */
    public List<PropsCardTransVo> propsCardTransList;

    /**
     * A boxed Long with no default. It is set apart from the list, so nothing here keeps it equal
     * to the list's size.
     */
    public Long total;

}
