/*
 * Carries the profile data for a user's page and extends BaseGiftBoxResponse rather than
 * BaseRpcResponse. Counts such as focusCount and fansCount travel as strings, while goldNum is a
 * Long. withdrawalFlag and availableWoolFlag are boxed Booleans that may be null, whereas the
 * primitives focusFlag (0) and selfFlag (false) always hold a value.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SnailUserVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.member.PrivacyItemSwitchVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

import java.util.List;

/**
 * Description: 我的页面返回
 */
public class MyUserInfoResponse extends BaseGiftBoxResponse {

    public SnailUserVo snailUserVo;

    /**
     * 0 未关注 1 已关注
     */
    public int focusFlag = 0;

    /**
     * 关注数量
     */
    public String focusCount;

    /**
     * 粉丝数量
     */
    public String fansCount;

    /**
     * 我的页面背景图
     */
    public String backgroundImage;

    /**
     * 当前汪汪力等级变化
     */
    public String levelChange;

    /**
     * 等级变化文档
     */
    public String levelChangeDocument;

    /**
     * 是否有福利可以提现
     */
    public Boolean withdrawalFlag;

    /**
     * 是否可领取薅羊毛福利
     */
    public Boolean availableWoolFlag;

    /**
     * 月日
     */
    public String lastWeekDay;

    /**
     * 是否是自己的页面
     */
    public boolean selfFlag = false;

    /**
     * 关注说明，当关注数量为 0 时会返回
     */
    public String focusInfo;

    /**
     * 可用金额
     */
    public String availableQuota;

    /**
     * 金币数量
     */
    public Long goldNum;

    /**
     * 隐私选项列表
     */
    public List<PrivacyItemSwitchVo> memberPrivacyList;

}
