package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

import java.util.List;

/**
 * Holds an upgrade notice: a title, business type and score, plus a list of content blocks built
 * from MemberNewUpgradeContentVo.
 */
public class MemberNewUpgradeVo {
    public String title;
    public String bizType;
    public String score;
    public List<MemberNewUpgradeContentVo> content;
}
