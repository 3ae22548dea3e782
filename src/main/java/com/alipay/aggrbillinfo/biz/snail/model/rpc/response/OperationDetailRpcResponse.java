/*
 * Carries the details of one prize fulfilment record: activity and item titles, price, a
 * proof-image map, audit state and reasons, the winner's contact and shipping fields, logistics,
 * invoice and remarks. No field has a default, so each is null until set. Prices and phone numbers
 * are plain strings. lotteryPicUrls maps strings to strings, and its key set is not fixed here.
 * The response holds the user's phone number and delivery address, so any code that logs or
 * forwards it carries that personal data along.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.InvoiceVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.LogisticsVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.Map;

public class OperationDetailRpcResponse extends BaseRpcResponse {
    /**
     * 活动标题
     */
    public String activityName;

    /**
     * 宝贝标题
     */
    public String title;

    /**
     * 实付价格
     */
    public String salePrice;

    /**
     * 商品主图
     */
    public String whiteImage;

    /**
     * 凭证
     */
    public Map<String,String> lotteryPicUrls;

    /**
     * 审核状态 AUDIT_SUCCESS:成功 AUDIT_FAILED：失败 AUDIT_SUBMIT:升差审核中 AUDIT_WAITING：审核排队中 NOT_AUDIT:未审核 REFUSE：已拒绝（未使用）
     */
    public String auditStatus;

    /**
     * 拒绝原因
     */
    public String refuseReason;

    /**
     * 审核备注
     */
    public String auditRemark;

    /**
     * 活动号老链接，保留
     */
    public String itemClickUrl;

    /**
     * 老item_id
     */
    public String itemId;

    /**
     * 用户手机号
     */
    public String userPhoneNumber;

    /**
     * 用户nickId
     */
    public String userId;

    /**
     * 物流信息
     */
    public LogisticsVo logisticsVo;

    /**
     * 奖品凭证领取状态 NOT_RECEIVE：未领取 RECEIVED：已领取
     */
    public String lotteryStatus;

    /**
     * 收货人姓名
     */
    public String consigneeName;

    /**
     * 收货人联系方式
     */
    public String consigneePhone;

    /**
     * 收货人地区
     */
    public String consigneeArea;

    /**
     * 收货人详细地址
     */
    public String consigneeAddress;

    /**
     * 方便接口：中奖实物编码
     */
    public String lotteryCode;

    /**
     * 付款凭证-发票信息
     */
    public InvoiceVo invoiceVo;

    /**
     * 中奖备注信息
     */
    public String lotteryRemark;
}
