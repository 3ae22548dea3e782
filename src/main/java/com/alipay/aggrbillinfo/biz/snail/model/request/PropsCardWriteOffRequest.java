package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 实物卡券核销
 */
public class PropsCardWriteOffRequest extends BasePageRequest {
    /**
     * 卡券transId
     */
    public  String cardTransId;

    /**
     * 福利ID
     */
    public  String benefit;

    /**
     * 收件人
     */
    public  String receiver;

    /**
     * 收件人地址
     */
    public  String receiverAddress;

    /**
     * 收件人地址(具体)
     */
    public  String receiverDetailAddress;

    /**
     * 奖品
     */
    public  String receiverPrize;

    /**
     * 收件人电话
     */
    public  String receiverPhoneNum;

    /**
     * 物流单号
     */
    public  String logisticsNum;

    /**
     * 物流状态
     */
    public  String logisticsStatus;

    /**
     * 物流服务商
     */
    public  String logisticsServiceProvider;

    /**
     * 状态 TODO_WRITE、PROCESSING、SUCCESS、FAIL
     */
    public  String status;

}
