package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.withdraw.WithdrawActivityInfo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.withdraw.WithdrawTypeInfo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * 提现首页查询返回
 *
 **/
public class WithdrawIndexResponse extends BaseRpcResponse {
    /**
     * 是否绑定微信
     */
    public boolean bindWeixinpayStatus = false;
    /**
     * 是否绑定支付宝
     */
    public boolean bindAlipayStatus = false;
    /**
     * 提现种类,金额和金币准备的数据格式信息
     */
    public List<WithdrawTypeInfo> typeInfoList;
    /**
     * 提现金币个数
     **/
    public String goldNumStr;
    /**
     * 提现提示语
     */
    public String alertText = "xxxxx";
    /**
     * 金币等价值的现金
     ***/
    public String goldToMoneyStr;
    /**
     * 提现按钮文案
     */
    public String appWithDrawBtnTxt = "APP专享";
    /**
     * 未绑定提示文字
     **/
    public String noBindText;
    /**
     * 提现抽奖活动信息列表
     */
    public List<WithdrawActivityInfo> activityInfos;
    /**
     * 羊羊心情值
     */
    public String sheepMood;
    /**
     * 羊羊心情文案
     */
    public String sheepMoodCopywriting;
    /**
     * 羊羊心情弹窗文案
     */
    public String sheepMoodPopupsCopywriting;
}
