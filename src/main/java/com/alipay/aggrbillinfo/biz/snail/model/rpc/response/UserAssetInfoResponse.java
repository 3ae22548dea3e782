package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

/**
 * 用户资产返回结果
 *
 **/
public class UserAssetInfoResponse extends BaseRpcResponse {
    /**
     * 羊毛累计总量
     */
    public String totalWool;
    /**
     * 可用点数
     */
    public String availableQuota;
    /**
     * 点数累计总量
     */
    public String totalQuota;
    /**
     * 今日可领取最大点数
     */
    public String limitQuota;
    /**
     * 羊毛生产速度
     */
    public String woolSpeed;
    /**
     * 金币数量
     */
    public Long goldNum;
    /**
     * 金币数量文本
     */
    public String goldNumStr;
    /**
     * 用户自定义区域
     */
    public UserShowInfoVo userShowInfoVo;
    /**
     * 是否已装满羊毛，true：装满，false：未装满
     */
    public boolean woolFull = false;

}
