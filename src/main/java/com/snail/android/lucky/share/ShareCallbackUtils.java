/*
 * Provides a callback base class that delivers its value at most once, however many times it is
 * triggered and from whichever thread. Subclasses choose whether delivery first goes through a
 * shared main-thread Handler, and whether onCallback runs in place or is handed to AsyncTaskUtil.
 */
package com.snail.android.lucky.share;

import android.os.Handler;
import android.os.Looper;

import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;

public class ShareCallbackUtils {

    /**
     * 只回调一次的监听
     */
    public static abstract class ShareSingleCallback<T> {
        /**
         * Static, so one Handler on the main looper serves every callback instance.
         */
        private static Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean callbackDone = false;
        private final Object lock = new Object();

        /**
         * 返回 true 时，先通过主线程 Handler 投递再分发
         */
        protected boolean isAsync() {
            return false;
        }

        /**
         * 返回 true 时，onCallback 在当前线程直接执行（isAsync 时即主线程），否则交给 AsyncTaskUtil 在后台执行
         */
        protected boolean inMainThread() {
            return true;
        }

        /**
         * 触发回调，重复调用时只有第一次生效
         */
        public void handlerCallback(final T value) {
            // With isAsync, each call posts its own Runnable; the once-check happens when that
            // Runnable runs, so later posts simply return.
            if (isAsync()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchOnce(value);
                    }
                });
            } else {
                dispatchOnce(value);
            }

        }

        private void dispatchOnce(final T value) {
            // The flag is tested and set under the lock, so two racing threads cannot both pass;
            // onCallback then runs outside the lock.
            synchronized (lock) {
                if (callbackDone) {
                    return;
                }
                callbackDone = true;
            }

            if (!inMainThread()) {
                AsyncTaskUtil.execute(new Runnable() {
                    @Override public void run() {
                        onCallback(value);
                    }
                });
            } else {
                onCallback(value);
            }
        }

        protected abstract void onCallback(T value);
    }
}
