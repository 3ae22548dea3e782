/*
 * Detects user screenshots by watching the MediaStore external images collection and announces
 * each one as a local broadcast carrying ACTION_BROADCAST_USER_SCREEN_SHOT. get() hands out one
 * shared helper, and registerScreenShotObserver attaches one lazily built ContentObserver to the
 * top activity's content resolver. When a change URI arrives, a background task reads the newest
 * matching row, checks its name and path for a screenshot keyword, applies a 5 second debounce and
 * a 30 second recency check, and only then broadcasts. unregisterContentObserver detaches that
 * same observer instance, so it only has an effect after a register call.
 */
package com.snail.android.lucky.base.api.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.lang.ref.WeakReference;

public class UserScreenShotHelper {

    /**
     * Action of the local broadcast sent through LocalBroadcastManager; receivers must register
     * with the same LocalBroadcastManager to get it.
     */
    public static final String ACTION_BROADCAST_USER_SCREEN_SHOT = "com.snail.android.action.UserScreenShot";
    private static UserScreenShotHelper instance = null;

    /**
     * Columns read from the changed row: name and path for the keyword test, and add time for the
     * recency test.
     */
    static final String[] projection = {MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
    /**
     * Regex that accepts the external images URI itself or any URI that starts with it, such as a
     * single item's URI.
     */
    static final String externalUriPattern = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + ".*";

    /**
     * 截屏连续触发时间最小间隔，防抖
     */
    static long screenShotIntervalMillis = 5000;

    /**
     * 上次截屏时间
     */
    long lastScreenShotTime = -1;

    /**
     * Private so that instances come only from get().
     */
    private UserScreenShotHelper(){}

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static UserScreenShotHelper get(){
        if (instance == null) {
            synchronized (UserScreenShotHelper.class) {
                if (instance == null) {
                    instance = new UserScreenShotHelper();
                }
            }
        }
        return instance;
    }

    private ContentObserver screenShotObserver;

    public void registerScreenShotObserver() {
        Activity topActivity = UserScreenShotHelper.getTopActivity();
        if (topActivity != null) {
            try {
                if (screenShotObserver == null) {
                    // Built only once and then reused, so repeated register calls pass the same
                    // observer and unregister can remove it.
                    screenShotObserver = new ContentObserver(new Handler()) {

                        @Override
                        public void onChange(boolean selfChange) {
                            super.onChange(selfChange);
                            // Only logs; detection happens in the overload that receives the
                            // changed URI.
                            LoggerFactory.getTraceLogger().debug("UserScreenShotHelper", "ScreenShotObserver onChange" + "selfChange:" + selfChange);
                        }

                        @Override
                        public void onChange(boolean selfChange, final Uri uri) {
                            // A null URI gives no row to query, so nothing is checked or
                            // broadcast.
                            if (uri != null) {
                                final String uriStr = uri.toString();
                                LoggerFactory.getTraceLogger().debug("UserScreenShotHelper", "ScreenShotObserver onChange" + " uri:" + uriStr + ", EXTERNAL_CONTENT_URI_MATCHER:" + externalUriPattern);

                                // 判断是否为截屏通知消息
                                try {
                                    if (uriStr.matches(externalUriPattern)) {
                                        // The query and checks run off the observer's handler
                                        // thread through AsyncTaskUtil, so the callback returns at
                                        // once.
                                        AsyncTaskUtil.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                Cursor cursor = null;
                                                try {
                                                    // Fetched again at run time because the activity
                                                    // seen at registration may be gone; with no live
                                                    // activity there is no resolver or context, so the
                                                    // check is skipped.
                                                    Activity topActivity = UserScreenShotHelper.getTopActivity();
                                                    if (topActivity == null) {
                                                        return;
                                                    }
                                                    cursor = topActivity.getContentResolver().query(uri
                                                            , projection
                                                            , null
                                                            , null
                                                            , MediaStore.Images.Media.DATE_ADDED + " DESC");
                                                    // Rows are sorted by add time, newest first, so the
                                                    // first row is the most recent image under the
                                                    // changed URI.
                                                    if (null != cursor && cursor.moveToFirst()) {
                                                        String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                                                        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                                        // Both name and path must be non-null, and one of
                                                        // them must contain "screenshot" in any case or the
                                                        // Chinese keyword.
                                                        if (null != data && null != displayName && (displayName.toLowerCase().contains("screenshot") || data.toLowerCase().contains("screenshot") || displayName.toLowerCase().contains("截屏") || data.toLowerCase().contains("截屏"))) {
                                                            // 读取时间如果在间隔内，不回调
                                                            if (SystemClock.elapsedRealtime() - lastScreenShotTime < screenShotIntervalMillis) {
                                                                LoggerFactory.getTraceLogger().debug("UserScreenShotHelper", "ScreenShotObserver onChange" + " SCREEN_SHOT_CALLBACK_TIME_INTERVAL");
                                                                return;
                                                            }
                                                            // Set before the recency check, so a matching but
                                                            // old image still starts a new 5 second window.
                                                            lastScreenShotTime = SystemClock.elapsedRealtime();

                                                            // 判断是否为最近新增截屏
                                                            if (!isRecentScreenShot(cursor)) {
                                                                return;
                                                            }
                                                            // Sent with the activity as context.
                                                            LocalBroadcastManager.getInstance(topActivity).sendBroadcast(new Intent(ACTION_BROADCAST_USER_SCREEN_SHOT));
                                                        }
                                                        LoggerFactory.getTraceLogger().debug("UserScreenShotHelper", "ScreenShotObserver onChange" + " screen shot added:" + displayName + " " + data);
                                                    }
                                                } catch (Throwable e) {
                                                    LoggerFactory.getTraceLogger().error("UserScreenShotHelper", e);
                                                } finally {
                                                    // Closed in finally so the cursor is released on
                                                    // every path, including the early returns above.
                                                    if (cursor != null) {
                                                        try {
                                                            cursor.close();
                                                        } catch (Throwable t) {
                                                            LoggerFactory.getTraceLogger().error("UserScreenShotHelper", t);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } catch (Throwable t) {
                                    LoggerFactory.getTraceLogger().error("UserScreenShotHelper", t);
                                }
                                // Runs after the task is only queued, whether or not the URI
                                // matched.
                                super.onChange(selfChange, uri);
                            }
                        }
                    };
                }
                // notifyForDescendants is true, so changes to item URIs below the collection also
                // reach the observer.
                topActivity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenShotObserver);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("UserScreenShotHelper", "registerScreenShotObserver", e);
            }
        }
    }

    public void unregisterContentObserver() {
        Activity topActivity = UserScreenShotHelper.getTopActivity();
        if (topActivity != null) {
            try {
                // Uses the observer built by registerScreenShotObserver; any failure here is
                // logged instead of thrown.
                topActivity.getContentResolver().unregisterContentObserver(screenShotObserver);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("UserScreenShotHelper", "unregisterContentObserver", e);
            }
        }
    }

    /**
     * 判断是否为最近的截屏，精确到30秒以内
     */
    static boolean isRecentScreenShot(Cursor cursor) {
        try {

            // DATE_ADDED is normally in seconds; currentTime is converted to seconds to match.
            long fileAddTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            long currentTime = System.currentTimeMillis() / 1000;
            // 添加时间晚于当前时间时，按毫秒处理
            if (currentTime - fileAddTime < 0) {
                fileAddTime /= 1000;
            }

            LoggerFactory.getTraceLogger().debug("UserScreenShotHelper", "isInValidTimeInterval" + "fileAddTime=" + fileAddTime + " ,currentTime=" + currentTime);
            // 识别图片添加时间是否在30秒以内
            long SCREEN_SHOT_CALLBACK_TIME_INTERVAL = 30;

            // With now at 1000 and an add time of 950, the gap of 50 is over 30, so the shot is
            // not recent; a gap of exactly 30 still passes.
            if (currentTime - fileAddTime > SCREEN_SHOT_CALLBACK_TIME_INTERVAL) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("UserScreenShotHelper", e);
        }
        // On any failure, such as a missing column, the shot counts as recent so the broadcast is
        // not suppressed.
        return true;
    }

    static Activity getTopActivity() {
        // The framework keeps the top activity in a WeakReference; null is returned when there is
        // no reference or the activity was collected.
        WeakReference<Activity> reference = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
        return reference == null ? null : reference.get();
    }
}
