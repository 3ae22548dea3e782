package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: 邀请接口
 */
public class ConfigureActivityInviteResponse extends BaseRpcResponse {
    /**
     * 活动信息
     */
    public ConfigureActivityVo configureActivity;

    /**
     * 商品、店铺信息
     */
    public List<IndexItemVo> itemList;

    /**
     * 返回类型：ITEM - 商品推荐，TIME - 时间链接，SHOP - 店铺推荐
     */
    public String resType;

    /**
     * 邀请文案
     */
    public String inviteText;

    /**
     * 邀请人头像
     */
    public String inviteUserAvatar;

    /**
     * 邀请人user id
     */
    public String landUserId;

    /**
     * 邀请按钮文案
     */
    public String inviteButtonText;

    /**
     * 剩余秒数
     */
    public Long surplusSeconds;
}
