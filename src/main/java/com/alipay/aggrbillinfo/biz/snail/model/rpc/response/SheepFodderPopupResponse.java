package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 是否弹窗获取草料相应结果
 *
 **/
public class SheepFodderPopupResponse extends BaseRpcResponse {
    /**
     * 是否能够领取草料，取值范围，true:有草料可以领取，false:无草料可领
     */
    public String canAcquireFodder;
    /**
     * 抽奖次数,激励语 x 次抽奖机会,x值为抽奖次数
     */
    public String needLotteryCountStr = "";
    /**
     * 获取的草料，激励语 x 份草料,x值为草料数
     */
    public String fodderNumStr = "";
    /**
     * 唤醒弹窗文本
     */
    public String toast;
    /**
     * 查看最近订单连接
     */
    public String linkUrl;
    /**
     * 弹窗按钮文案
     */
    public String buttonStr;
    /**
     * 弹窗状态
     */
    public String status;
}
