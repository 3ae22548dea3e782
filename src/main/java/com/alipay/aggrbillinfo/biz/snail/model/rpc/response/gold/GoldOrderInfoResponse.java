/*
 * Order preview: the item, the user's address, the price and whether the user holds enough gold to
 * pay.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.gold;

import com.alipay.aggrbillinfo.biz.snail.model.vo.gold.GoldItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.AddressVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * goldEnough starts as false, so a response that never sets it reports that gold is not enough.
 */
public class GoldOrderInfoResponse extends BaseRpcResponse {

    /**
     * 商品信息
     */
    public GoldItemVo itemVo;

    /**
     * 地址信息
     */
    public AddressVo addressVo;

    /**
     * 价格
     */
    public String price;

    /**
     * 用户打金币是否足够
     */
    public boolean goldEnough = false;
}
