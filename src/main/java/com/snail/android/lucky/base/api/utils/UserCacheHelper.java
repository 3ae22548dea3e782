/*
 * Measures and trims the multimedia cache through MultimediaCacheService, running each service
 * call as an IO task of AsyncTaskUtil. queryCacheInfos sums the sizes reported per cache type and
 * hands a QueryCallback the total, or -1 on error or when nothing is reported. deleteCacheAuto
 * reads the last auto-clean time from the LUCKY_CACHE preferences. It deletes entries older than
 * three days, and records the new time, only when more than three days have passed and the cache
 * exceeds the size limit. deleteAllCache passes -1 to remove everything.
 */
package com.snail.android.lucky.base.api.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaCacheService;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheDeleteCallback;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheParams;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheQueryCallback;
import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APCacheResult;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.Map;
import java.util.Set;

/**
 * 用户缓存信息相关工具类
 */
public final class UserCacheHelper {

    /**
     * Preferences group that, in this class, holds only the auto-clean timestamp.
     */
    public static final String SP_GROUP_ID_CACHE = "LUCKY_CACHE";

    /**
     * 缓存大小阈值
     */
    public static final long CACHE_SIZE_UP_LIMIT = 300 * 1024 * 1024;

    /**
     * 三天的时间（以ms计算）
     */
    public static final long THREE_DAYS_AGO = 3 * 86400 * 1000;

    /**
     * 最后一次自动触发清理缓存的时间
     */
    public static final String KEY_LAST_TIME_AUTO_CLEAN_CACHE = "KEY_LAST_TIME_AUTO_CLEAN_CACHE";

    /**
     * 异步查询缓存大小
     *
     * @param callback 查询回调：缓存大小
     */
    public static void queryCacheInfos(@NonNull final QueryCallback callback) {
        // The query runs in an IO task, and callback is called straight from the service callbacks
        // with no switch to the main thread here.
        AsyncTaskUtil.execute(() -> {
            MultimediaCacheService multimediaCacheService = (MultimediaCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(MultimediaCacheService.class.getName());
            multimediaCacheService.queryCacheInfos(new APCacheParams(), new APCacheQueryCallback() {
                @Override
                public void onStartQuery() {
                    LoggerFactory.getTraceLogger().info("UserCacheHelper", "onStartQuery");
                }

                @Override
                public void onQueryProgress(int i) {
                    LoggerFactory.getTraceLogger().info("UserCacheHelper", "onQueryProgress progress: " + i);
                }

                @Override
                public void onQueryFinish(Map<String, APCacheResult> map) {
                    // Example: two cache types reporting 200 and 150 add up to a total of 350.
                    long totalSize = 0;
                    if (map != null && !map.isEmpty()) {
                        Set<String> cacheTypes = map.keySet();
                        for (String type : cacheTypes) {
                            APCacheResult cacheResult = map.get(type);
                            totalSize += cacheResult.totalFileSize;
                        }
                        LoggerFactory.getTraceLogger().info("UserCacheHelper", "onQueryFinish cache size: " + totalSize);
                        callback.onQueryResult(totalSize);
                    } else {
                        // -1 covers both a null and an empty map, so callers must treat a negative
                        // size as unknown.
                        callback.onQueryResult(-1);
                    }
                }

                @Override
                public void onQueryError(String s) {
                    LoggerFactory.getTraceLogger().info("UserCacheHelper", "onQueryError errMsg: " + s);
                    callback.onQueryResult(-1);
                }
            });
        }, TaskScheduleService.ScheduleType.IO);

    }

    /**
     * 清除全部缓存
     */
    public static void deleteAllCache() {
        // -1 as oldInterval means delete everything. The log line runs once the task is scheduled,
        // before deletion finishes.
        deleteCacheOlderThan(-1);
        LoggerFactory.getTraceLogger().info("UserCacheHelper", "deleteAllCache");
    }

    /**
     * 自动清除缓存：距上次自动清理超过三天且缓存超过阈值时，清除三天前的缓存
     */
    public static void deleteCacheAuto() {
        APSharedPreferences sp = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(),
                SP_GROUP_ID_CACHE);

        // -1 when no auto-clean was recorded, so the interval is the current time plus one and the
        // first call always passes the three-day check.
        long lastTimeAutoCleanCache = sp.getLong(KEY_LAST_TIME_AUTO_CLEAN_CACHE, -1);

        long curTimestamp = System.currentTimeMillis();
        long interval = curTimestamp - lastTimeAutoCleanCache;
        LoggerFactory.getTraceLogger().info("UserCacheHelper", "deleteCacheAuto interval: " + interval);
        // THREE_DAYS_AGO is 3 * 86400 * 1000 = 259,200,000 ms. The timestamp changes only when a
        // deletion starts, so while the cache stays under the limit the size query runs on every
        // call.
        if (interval > THREE_DAYS_AGO) {
            queryCacheInfos(cacheSize -> {
                // CACHE_SIZE_UP_LIMIT is 300 * 1024 * 1024 = 314,572,800. A failed query reports
                // -1 and never triggers deletion.
                if (cacheSize > CACHE_SIZE_UP_LIMIT) {
                    deleteCacheOlderThan(THREE_DAYS_AGO);
                    // The saved time is when deleteCacheAuto was called, not when deletion
                    // finished. It is saved even if the deletion later reports an error.
                    sp.putLong(KEY_LAST_TIME_AUTO_CLEAN_CACHE, curTimestamp);
                    sp.apply();
                }
            });
        }
    }

    /**
     * 删除早于指定时间的缓存
     *
     * @param interval:删除早于interval时间的缓存，-1 为删除所有缓存（单位：毫秒）
     */
    private static void deleteCacheOlderThan(final long interval) {
        // The delete runs in an IO task; its callbacks only log, so callers get no signal of
        // completion or failure.
        AsyncTaskUtil.execute(() -> {
            MultimediaCacheService svc = (MultimediaCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(MultimediaCacheService.class.getName());
            APCacheParams apCacheParams = new APCacheParams();
            // oldInterval carries the age threshold in milliseconds to the cache service, with -1
            // meaning all entries.
            apCacheParams.oldInterval = interval;
            svc.deleteCache(apCacheParams, new APCacheDeleteCallback() {
                @Override
                public void onStart(int totalFileCount, long totalFileSize) {
                    LoggerFactory.getTraceLogger().info("UserCacheHelper", "onStart totalFileCount: " + totalFileCount + ", totalFileSize: " + totalFileSize);
                }

                @Override
                public void onProgress(int deletedCount, int totalFileCount, long deletedSize, long totalFileSize) {
                    LoggerFactory.getTraceLogger().info("UserCacheHelper",
                            "onProgress deletedCount: " + deletedCount + ", totalFileCount: " + totalFileCount + ", deletedSize: " + deletedSize
                                    + ", totalFileSize: " + totalFileSize);
                }

                @Override
                public void onFinish(int deletedCount, int totalFileCount, long deletedSize, long totalFileSize) {
                    LoggerFactory.getTraceLogger().info("UserCacheHelper",
                            "onFinish deletedCount: " + deletedCount + ", totalFileCount: " + totalFileCount + ", deletedSize: " + deletedSize + ", totalFileSize: "
                                    + totalFileSize);
                }

                @Override
                public void onError(String errMsg, Bundle extras) {
                    LoggerFactory.getTraceLogger().info("UserCacheHelper", "onError errMsg: " + errMsg + ", extra: "
                            + extras);
                }
            });
        }, TaskScheduleService.ScheduleType.IO);
    }

    /**
     * Receives the summed cache size, or -1 when the query failed or returned no results.
     */
    public interface QueryCallback {
        void onQueryResult(long cacheSize);
    }
}
