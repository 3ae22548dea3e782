/*
 * Holds one task category: a title, remarks, and the list of tasks shown under it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.task;

import java.util.List;

public class TaskCategoryShowVo {

    public String taskCategoryTitle;

    public String remarks;


    public List<TaskShowInfoVo> taskShowInfoList;

}
