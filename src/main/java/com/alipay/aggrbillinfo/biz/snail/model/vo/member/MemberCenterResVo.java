/*
 * Holds one membership level for the member centre: its order, name, colour, image, progress bar
 * value and the upper bound of the level. It also carries encouragement text, the initial benefit
 * info, and flags for a new member and for the current level.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.member;

public class MemberCenterResVo {

    public int order = 0;

    public boolean isNewMemberFlag = false;

    public String memberLevel;
    //会员名
    public String memberName;
    //等级颜色
    public String memberLevelColor;

    public String memberWhiteImage;

    /**
     * The progress value starts at 0 unless the caller sets it.
     */
    public float memberProgressBar = 0f;
    //当前等级最大值
    public String validate;
    //鼓励语接口
    public String encourageDocument;

    public boolean currentLevelFlag = false;


    public String initEquityInfo;


}
