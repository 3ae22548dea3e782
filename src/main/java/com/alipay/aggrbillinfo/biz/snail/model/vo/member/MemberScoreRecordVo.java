/*
 * Holds one growth-score record: its title, the score as text, a type, and the time it was
 * created.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

import java.util.Date;

public class MemberScoreRecordVo {

    public String title;

    public String score;

    public String type;

    public Date gmtCreate;
}
