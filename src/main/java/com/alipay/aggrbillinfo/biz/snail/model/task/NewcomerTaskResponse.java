/*
 * RPC response with task status, rate and amount texts, a boxed end time that may be null, and a
 * list of task category entries.
 */
package com.alipay.aggrbillinfo.biz.snail.model.task;

import com.alipay.aggrbillinfo.biz.snail.model.vo.task.TaskCategoryShowVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class NewcomerTaskResponse extends BaseRpcResponse {

    public String totalTaskStatus;

    public String totalTaskRate;

    public String cashCopywriting;

    public String goldNum;

    public String randomWithdrawStatus;

    public Long endTime;

    public List<TaskCategoryShowVo> taskCategoryList;
}
