/*
 * Carries the invite page reply: the rule link, the invite texts, the inviter's avatar, the assist
 * amount as a string, items, successful friends, the joined item and a type value. Its item list
 * holds IndexItemVo rather than the FreeGetIndexItemVo used by FreeGetIndexResponse.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.free;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetSuccessUserVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class FreeGetInviteResponse extends BaseRpcResponse {
    /**
     * A user id string with no default, so it stays null unless the builder sets it.
     */
    public String landUserId;
    /**
     * 活动规则链接
     */
    public String freeGetRuleUrl;
    /**
     * 邀请文案
     */
    public String inviteText;
    /**
     * 邀请按钮文案
     */
    public String inviteButtonText;
    /**
     * 邀请人头像
     */
    public String inviteUserAvatar;
    /**
     * 助力金额
     */
    public String assistMoney;
    /**
     * 商品列表
     */
    public List<IndexItemVo> itemList;
    /**
     * 成功获免好友
     */
    public List<FreeGetSuccessUserVo> freeSuccessList;
    /**
     * 参与活动商品详情
     */
    public FreeGetItemVo participateItem;
    /**
     * 类型
     */
    public String resType;
}
