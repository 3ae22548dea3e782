/*
 * Hands Runnables to the framework's TaskScheduleService, either to its urgent or normal executor
 * or to its ordered executor under a queue name. The service is looked up once, in the private
 * constructor, and kept in a static field that every static execute or submit method reads.
 * getInstance must therefore run before any of them; otherwise the null service raises an
 * exception that is caught, logged and returned as false. A true result means only that the task
 * was handed over, not that it has run.
 */
package com.alipay.apmobilesecuritysdk.tool.thread;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

public class ThreadPoolFrame {
    /**
     * volatile together with the synchronized getInstance makes the single instance visible to all
     * threads once it is built.
     */
    private static volatile ThreadPoolFrame instance = null;
    private static TaskScheduleService scheduleService = null;
    /**
     * Log tag passed to MLog for every failure in this class.
     */
    private static final String mainThreadMsg = "tool";

    private ThreadPoolFrame() {
        scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName());
    }

    public static synchronized ThreadPoolFrame getInstance() {
        if (instance == null) {
            instance = new ThreadPoolFrame();
        }

        return instance;
    }

    /**
     * 紧急线程池
     */
    public static boolean executeUrgent(Runnable runnable) {
        try {
            scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(runnable);
            return true;
        } catch (Exception e) {
            MLog.errorWithThrowable(mainThreadMsg, e);
            return false;
        }
    }




    /**
     * 常规 线程池
     */
    public static boolean executeNormal(Runnable runnable) {
        try {
            scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(runnable);
            return true;
        } catch (Exception e) {
            MLog.errorWithThrowable(mainThreadMsg, e);
            return false;
        }
    }



    /**
     * 顺序线程池，队列名为 mobileSecurity
     */
    public static boolean submitDefault(Runnable runnable) {
        try {
            scheduleService.acquireOrderedExecutor().submit("mobileSecurity", runnable);
            return true;
        } catch (Exception e) {
            MLog.errorWithThrowable(mainThreadMsg, e);
            return false;
        }

    }



    /**
     * 顺序线程池
     */
    public static boolean submitNamed(String name, Runnable runnable) {
        try {
            scheduleService.acquireOrderedExecutor().submit(name, runnable);
            return true;
        } catch (Exception e) {
            MLog.errorWithThrowable(mainThreadMsg, e);
            return false;
        }
    }





}
