/*
 * Carries the member growth page: basic info typed as MemberBasicCenterVo, a list of new upgrades,
 * a list of upgrades, upgrade text and a detail link. Every field starts null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.member;

import com.alipay.aggrbillinfo.biz.snail.model.vo.member.LevelInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MemberBasicCenterVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MemberNewUpgradeVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.member.MemberUpgradeVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class MemberGrowthResponse extends BaseRpcResponse {

    /**
     * 会员基本信息
     */
    public MemberBasicCenterVo memberBasicGrowthVo;
    /**
     * 新升级信息
     */
    public List<MemberNewUpgradeVo> newUpgradeList;
    /**
     * 升级信息
     */
    public List<MemberUpgradeVo> upgradeList;
    /**
     * 升级文案
     */
    public String upgradeDocument;
    /**
     * 详情链接
     */
    public String upgradeUrl;

    /**
     * Level info entries, with no comment or default, so the field is null unless the builder
     * fills it.
     */
    public List<LevelInfoVo> levelInfoVos;
}
