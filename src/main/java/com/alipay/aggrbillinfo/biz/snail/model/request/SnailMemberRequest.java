package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 物品信息操作的请求对象
 */
public class SnailMemberRequest extends BasePageRequest {
    /**
     * 补充MemberId
     */
    public  String memberUserId;
}
