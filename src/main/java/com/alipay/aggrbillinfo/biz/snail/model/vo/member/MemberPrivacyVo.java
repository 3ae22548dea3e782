/*
 * Holds one privacy section: a title, its order, and the list of switch entries shown under it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

import java.util.List;

public class MemberPrivacyVo {

    public String title;

    public int order = 0;

    public List<PrivacyItemSwitchVo> switches;

}
