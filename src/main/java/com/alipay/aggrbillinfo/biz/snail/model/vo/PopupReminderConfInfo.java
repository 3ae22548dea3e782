/*
 * Popup texts and picture; abTest starts as a fixed label rather than null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

public class PopupReminderConfInfo {

    public String abTest = "A_LABEL";

    public String headPic;

    public String title;

    public String subTitle;
    
    public String cancelBtnText;
    
    public String confirmBtnText;
}
