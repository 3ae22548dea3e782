package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 弹窗提醒请求对象
 */
public class PopUpReminderRequest extends BasePageRequest {
    /**
     * 弹窗提醒业务类型：ZMXC_CAR_VERI  验车提醒  ZMXC_CAR_DELIVERY 提车提醒  ZMXC_CHECK_BILL 审查账单  ZMXC_SMS_FANS   系统短信、机器人涨粉关注
     */
    public  String           bizType;

    /**
     * 业务外部ID 如ZMXC_CHECK_BILL
     */
    public  String           outIdemId;
}
