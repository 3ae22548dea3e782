/*
 * Holds one membership benefit: its title, content, icon, the list of who owns it, and whether it
 * is chosen.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

import java.util.List;

public class EquityDetailVo {

    public String equityTitle;
    public String equityContent;
    public String equityBlackIcon;
    public List<String> equityOwnerList;
    /**
     * A newly built object is not chosen until the flag is set.
     */
    public boolean chooseFlag = false;

}
