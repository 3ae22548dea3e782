/*
 * Looks up shared services in the AppUtils registry and registers a few of them by reflection. The
 * cache and task-manager getters throw NullPointerException when nothing is registered, while
 * parseException falls back to 0. The register methods load an implementation class by name, call
 * one of its static methods and log how long that took. Any exception from them is logged and
 * swallowed, so a missing class leaves its service unregistered. That means registerTaskManager
 * must succeed before getTaskManager is called, or the getter throws.
 */
package com.alipay.xmedia.apmutils.cache;

import com.alipay.xmedia.cache.api.APMCacheService;
import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.alipay.xmedia.serviceapi.except.APMExceptionParser;
import com.alipay.xmedia.serviceapi.task.APMTaskManager;

import java.lang.reflect.Method;

public class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * Fails fast instead of returning null, so callers can use the result without a null check.
     */
    public static APMCacheService getCacheService() {
        APMCacheService service = AppUtils.getService(APMCacheService.class);
        if (service == null) {
            throw new NullPointerException("cache service hasn't been registered");
        }
        return service;
    }

    public static APMTaskManager getTaskManager() {
        APMTaskManager taskManager = AppUtils.getService(APMTaskManager.class);
        if (taskManager == null) {
            throw new NullPointerException("taskmanager  hasn't been registered");
        }

        return taskManager;
    }
    
    public static void registerTaskManager() {
        try {
            long start = System.currentTimeMillis();
            // The class is resolved by name, so it only has to be present at runtime; if it is
            // absent, the ClassNotFoundException lands in the catch below.
            Class cls = Class.forName("com.alipay.xmedia.task.manager.TaskManager");
            final Method m = cls.getMethod("getInstance");
            // The null receiver works because getInstance is looked up as a static method.
            APMTaskManager o = (APMTaskManager) m.invoke(null);
            // A null instance is not registered, so getTaskManager will still throw afterwards.
            if (o != null) {
                AppUtils.registerService(APMTaskManager.class, o);
            }
            logMessage(" registerTaskManager cost =" + (System.currentTimeMillis() - start) + "ms");

        } catch (Exception e) {
            // Failures are only logged and never rethrown, so startup continues without the task
            // manager.
            Logger.E("ServiceUtils", e, " registerTaskManager>");
        }
    }

    public static int parseException(Throwable e) {
        APMExceptionParser parser = AppUtils.getService(APMExceptionParser.class);
        if (parser == null) {
            // With no parser registered, every throwable maps to 0.
            return 0;
        } else {
            return parser.parseException(e);
        }
    }

    public static void registerHttpClient() {
        try {
            long start = System.currentTimeMillis();
            Class cls = Class.forName("com.alipay.xmedia.httpclient.HttpClientService");
            Method m = cls.getMethod("register");
            // The static register method is expected to add the service to the registry itself;
            // nothing here checks that it did.
            m.invoke(null);
            logMessage("registerHttpClient cost=" + (System.currentTimeMillis() - start) + "ms");
        } catch (Exception e) {
            Logger.E("ServiceUtils", e, "registerHttpClient ");
        }
    }

    public static void registerDBUserService() {
        try {
            long start = System.currentTimeMillis();
            Class cls = Class.forName("com.alipay.xmedia.dbuser.DbUserService");
            Method m = cls.getMethod("register");
            m.invoke(null);
            logMessage("registerDBUserService cost=" + (System.currentTimeMillis() - start) + "ms");
        } catch (Exception e) {
            Logger.E("ServiceUtils", e, "registerHttpClient ");
        }
    }
    
    private static void logMessage(String msg) {
        Logger.D("ServiceUtils", msg);
    }
}
