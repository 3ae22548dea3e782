/*
 * Holds a popup's title, content and picture, plus a status and a record id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.free;

public class FreeGetPopupVo {
    public String popupTitle;
    public String popupContent;
    public String pictUrl;
    public String freeGetStatus;
    public String recordId;
}
