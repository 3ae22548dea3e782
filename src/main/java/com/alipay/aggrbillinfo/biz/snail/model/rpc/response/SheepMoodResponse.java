/*
 * Returns a sheep's mood value and text together with lists of mood rules, changes and thresholds.
 * The mood and each threshold are kept as strings, so callers must parse them to compare
 * numerically, and every list stays null unless filled.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.sheepFarm.MoodRuleVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.sheepFarm.MoodTranVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class SheepMoodResponse extends BaseRpcResponse {
    /**
     * 心情值
     */
    public String mood;
    /**
     * 心情文案
     */
    public String moodCopywriting;
    /**
     * 规则列表
     */
    public List<MoodRuleVo> moodRuleList;
    /**
     * 变化列表
     */
    public List<MoodTranVo> moodTranList;
    /**
     * 心情阈值
     */
    public List<String> moodThresholdList;

}
