/*
 * Holds the content of a pop-up: a title and subtitle, one click link, and separate labels and
 * links for the left and right buttons.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.mall;

public class AlertWindowVo {
    public String title;
    public String subTitle;
    public String clickUrl;
    public String leftButtonText;
    public String rightButtonText;
    public String leftClickURL;
    public String rightClickURL;
}
