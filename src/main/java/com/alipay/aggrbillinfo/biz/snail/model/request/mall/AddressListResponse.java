/*
 * Response wrapping a list of AddressVo objects; addressVoList stays null unless filled.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.AddressVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class AddressListResponse extends BaseRpcResponse {
    public List<AddressVo> addressVoList;
}
