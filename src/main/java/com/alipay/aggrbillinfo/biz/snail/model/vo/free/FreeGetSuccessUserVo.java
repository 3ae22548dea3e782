/*
 * Holds a title and one user's avatar, nickname and id for display.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.free;

public class FreeGetSuccessUserVo {
    public String title;
    public String avatar;
    public String nickName;
    public String userId;
}
