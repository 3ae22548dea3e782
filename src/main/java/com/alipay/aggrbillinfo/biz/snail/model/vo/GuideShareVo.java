/*
 * One shared post to show: image URLs, author nickname and avatar, content and share time.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;
import java.util.List;

public class GuideShareVo  {

    public List<String> imageUrls;

    public String nickName;

    public String avatar;

    public String shareContent;

    public Date shareTime;
}
