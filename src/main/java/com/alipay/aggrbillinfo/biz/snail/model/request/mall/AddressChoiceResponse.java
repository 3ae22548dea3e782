/*
 * Response returning a list of AddressChoiceVo entries on top of the BaseRpcResponse fields.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.AddressChoiceVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class AddressChoiceResponse extends BaseRpcResponse {

    /**
     * Null until assigned, so readers must handle a missing list.
     */
    public List<AddressChoiceVo> addressChoiceList;
}
