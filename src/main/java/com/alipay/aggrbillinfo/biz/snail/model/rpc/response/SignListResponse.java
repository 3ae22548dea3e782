package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexCateConf;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.MallCateGory;
import com.alipay.aggrbillinfo.biz.snail.model.vo.SignInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserHandleVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetIndexVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

import java.util.List;

/**
 * 签到列表返回结果
 *
 **/
public class SignListResponse extends BaseGiftBoxResponse {
    /**
     * 签到开关状态
     */
    public String switchStatus;
    /**
     * 签到信息列表
     */
    public List<SignInfoVo> signInfoList;
    /**
     * 连续签到天数
     */
    public String continueSignNum;
    /**
     * 用户可用点数
     */
    public String availableQuota;
    /**
     * 签到规则链接
     */
    public String signRuleUrl;
    /**
     * 用户羊羊类型
     */
    public String userType;
    /**
     * 指示类型
     */
    public String newActivityType;
    /**
     * 幸运码
     */
    public String luckyCode;
    /**
     * 登录奖励点数
     */
    public Long loginQuota;
    /**
     * 标题
     */
    public String title;
    /**
     * 夺宝条目信息
     */
    public List<DuplicateActivityVo> duplicateActivityVos;
    /**
     * 商城类目列表
     */
    public List<MallCateGory> categories;
    /**
     * 攻略落地页
     */
    public String lotteryRaiderUrl;
    /**
     * 终端是否需要轮询获取幸运码
     */
    public boolean lotteryNotify = false;
    /**
     * 历史命运
     */
    public boolean showDivination = true;

    /**
     * 频道配置
     */
    public List<IndexCateConf> cateConfs;

    /**
     * 入驻条目信息
     */
    public List<IndexItemVo> itemVoList;
    /**
     * 每次登录是否发放点数
     */
    public boolean everyLoginQuota = false;
    /**
     * 白嫖条目列表信息
     */
    public FreeGetIndexVo freeGetIndex;

    /**
     * 用户操作信息
     */
    public List<UserHandleVo> userHandleVos;
}
