/*
 * Request bundling one activity's settings with its task list, so both arrive in a single call.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityTaskVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;

import java.util.List;

public class ConfigureActivityPreserveRequest extends BaseRequest {
    public ConfigureActivityVo configureActivity;

    /**
     * Kept apart from configureActivity; nothing here rejects a null or empty list.
     */
    public List<ConfigureActivityTaskVo> taskList;
}
