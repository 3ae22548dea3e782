/*
 * Request holding only an activity ID for a leaderboard lookup.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class ConfigureActivityLeaderboardRequest extends BaseRequest {
    public String activityId;
}
