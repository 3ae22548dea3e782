package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.DropButtonVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.RapidFeedingVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.SheepTalkVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.sheepFarm.MoodPromptInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

/**
 * 羊羊附加信息返回结果
 *
 **/
public class SheepInfoExtraResponse extends BaseGiftBoxResponse {
    /**
     * 羊羊道具卡关联信息
     */
    public PropsCardVo propsCardVo;
    /**
     * 羊羊表达
     */
    public SheepTalkVo sheepTalkVo;
    /**
     * 羊毛瓶子总量
     */
    public long totalBottle = 0;
    /**
     * 羊毛瓶子可用
     */
    public long availableBottle = 0;
    /**
     * 领取瓶子需要的次数
     */
    public long needFeedTimes = 50;
    /**
     * 公园入口标记
     */
    public String parkMark;
    /**
     * 收益草料提示语
     */
    public String acquireFodderToast = "";
    /**
     * 草料收益弹窗提示语
     */
    public String acquireFodderTimeStr = "";
    /**
     * 有收益可领取草料时，true；无false
     */
    public boolean hasAcquireFodder = false;
    /**
     * 是否有快速喂养弹窗
     */
    public boolean hasRapidFeedPopup = false;
    /**
     * 羊羊心情提示
     */
    public String moodPrompt;
    /**
     * 快速喂养信息
     */
    public RapidFeedingVo rapidFeedingVo;
    /**
     * 查看本周草料的完成进度按钮
     */
    public DropButtonVo dropButtonVo;

    /**
     * 心情提示信息
     */
    public MoodPromptInfoVo moodPromptInfoVo;
}
