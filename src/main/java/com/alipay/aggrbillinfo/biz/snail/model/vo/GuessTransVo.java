/*
 * One guess record with type, spent total as text, guess text and create time.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;

public class GuessTransVo  {

    public String guessType;
    public String spendTotalNumTxt;
    public String guessTxt;

    public Date gmtCreate;
}
