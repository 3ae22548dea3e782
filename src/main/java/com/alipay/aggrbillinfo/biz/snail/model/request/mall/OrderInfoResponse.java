/*
 * Response gathering what an order page shows: item, order, logistics, red bags, address, pricing
 * and member texts. Amounts such as finalPrice, totalReducePrice, memberReducePriceStr and
 * freightPriceStr are already-formatted Strings, not numbers, so nothing here does arithmetic on
 * them.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.AddressVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.LogisticsInfo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.OrderVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.mall.RedBagVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Fields start null except buyNum, which starts at 0. A response that is never filled in therefore
 * reports zero bought rather than a missing value.
 */
public class OrderInfoResponse extends BaseRpcResponse {
    /**
     * 商品信息
     */
    public ItemVo itemVo;
    /**
     * 订单信息
     */
    public OrderVo orderVo;
    /**
     * 物流信息
     */
    public LogisticsInfo logisticsInfo;
    /**
     * 用户获得的红包
     */
    public List<RedBagVo> redBagVoList;
    /**
     * 商品获取成本
     */
    public String finalPrice;
    /**
     * 支付按钮描述
     */
    public String payButtonText;

    /**
     * 支付下面展示的希望获得的折扣
     */
    public String payPromoText;
    /**
     * 协议地址
     */
    public String discountRuleUrl;
    /**
     * 地址信息
     */
    public AddressVo addressVo;

    /**
     * 总共优惠多少钱
     */
    public String totalReducePrice;
    /**
     * 会员优惠金额
     */
    public String memberReducePriceStr;
    /**
     * 会员文案
     */
    public String memberText;

    /**
     * 会员图标
     */
    public String memberIcon;

    /**
     * 购买数量
     */
    public int buyNum = 0;

    /**
     * 运费
     */
    public String freightPriceStr;

    /**
     * Freight heading text; it stays null unless set.
     */
    public String freightTitle;


}
