package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

import java.util.List;

/**
 * @Description: 参与抽奖提交收货信息请求对象
 */
public class UpdateConsigneeRequest extends BaseRequest {

    /**
     * 抽奖记录ID
     */
    public  String            lotteryRecordId;

    /**
     * 抽奖奖品来源类型
     */
    public  String            awardSource = "LOTTERY_ACTIVITY";

    /**
     * 收货人姓名
     */
    public  String            consigneeName;

    /**
     * 收货人手机号
     */
    public  String            consigneePhone;

    /**
     * 收货人地址
     */
    public  String            consigneeArea;

    /**
     * 收货人地址(具体)
     */
    public  String            consigneeAddress;

    /**
     * 中奖说明
     */
    public  String            lotteryRemark;

    /**
     * 中奖图片地址
     */
    public  List<String>      lotteryPicUrls;

    /**
     * 领奖规则
     */
    public  Boolean           agreeRuleFlag;
}
