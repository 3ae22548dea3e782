/*
 * Runs Runnables on executors taken from the framework's TaskScheduleService, with NORMAL as the
 * default schedule type. The service is looked up again on every call. Any failure in the lookup
 * or the submission is logged and swallowed, so the runnable may not run at all.
 */
package com.snail.android.lucky.base.api.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.concurrent.Executor;

public class AsyncTaskUtil {

    private static final String tag = AsyncTaskUtil.class.getSimpleName();

    public static void execute(Runnable runnable) {
        execute(runnable, TaskScheduleService.ScheduleType.NORMAL);
    }

    public static void execute(Runnable runnable, TaskScheduleService.ScheduleType type) {
        try {
            // The service is found by its interface's class name. A null result makes the next
            // line throw, and the catch below absorbs that.
            TaskScheduleService mTaskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().findServiceByInterface(
                            TaskScheduleService.class.getName());
            Executor task = mTaskScheduleService.acquireExecutor(type);
            task.execute(runnable);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(tag, "AsyncTaskUtil execute", e);
        }

    }


}
