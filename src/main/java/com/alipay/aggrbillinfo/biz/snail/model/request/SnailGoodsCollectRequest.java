package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 商品信息操作的请求对象
 */
public class SnailGoodsCollectRequest extends SnailMemberRequest {
    /**
     * 商品所属的创建User的MemberUserId
     */
    public  String goodsSource;

    /**
     * 商品的唯一标识ID
     */
    public  String itemId;

    /**
     * 业务类型 SHOW 展示 CART 购物车 HISTORY 浏览过 COLLECT 收藏
     */
    public  String bizType;
}
