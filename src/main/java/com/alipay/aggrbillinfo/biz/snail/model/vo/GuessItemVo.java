/*
 * Guess item display data with texts, activity id, item type and a start and end date; no check
 * keeps start before end.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import com.alipay.aggrbillinfo.common.model.ToString;

import java.util.Date;

public class GuessItemVo extends ToString  {

    public String title;
    public String logoUrl;
    public String guessPartTxt;
    public String tag;
    public String freeBetContent;

    public Date gmtStart;
    public Date gmtEnd;

    public String activityId;
    public String itemType;
}
