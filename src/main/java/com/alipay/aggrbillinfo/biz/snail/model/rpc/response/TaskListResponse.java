/*
 * Returns the task list with its tab layout, background icon, download link and a fodder flag;
 * icon defaults to an empty string and hasAcquireFodder to false.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.TaskDisplayVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.TaskTabVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * 任务列表响应
 *
 */
public class TaskListResponse extends BaseRpcResponse {
    /**
     * 任务列表
     */
    public List<TaskDisplayVo> taskList;
    /**
     * 背景图标
     */
    public String icon = "";

    /**
     * This and the two download fields below have no default and stay null unless set, unlike
     * icon.
     */
    public String title;

    public String downloadIcon;

    public String downloadUrl;

    /**
     * 列表显示
     */
    public TaskTabVo taskTabVo;

    /**
     * 是否有收益草料，true：有，false：无
     */
    public boolean hasAcquireFodder = false;
}
